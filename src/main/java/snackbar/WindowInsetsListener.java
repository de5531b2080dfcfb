/*
 * Passes the system window insets of a view on to the bar it holds, then calls g on that bar.
 */
package snackbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener
{
    public final BaseTransientBottomBar bar;

    public WindowInsetsListener(BaseTransientBottomBar bar)
    {
        this.bar = bar;
    }

    @Override
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat)
    {
        BaseTransientBottomBar bar = this.bar;
        // Only the bottom, left and right insets are copied, into m, n and o, and the top inset is
        // not read; the insets are returned as received, without consuming any of them.
        bar.m = windowInsetsCompat.getSystemWindowInsetBottom();
        bar.n = windowInsetsCompat.getSystemWindowInsetLeft();
        bar.o = windowInsetsCompat.getSystemWindowInsetRight();
        bar.g();
        return windowInsetsCompat;
    }
}
