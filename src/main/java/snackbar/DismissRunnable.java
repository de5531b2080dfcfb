/*
 * A Runnable that, each time it runs, calls d on the bar it was built with.
 */
package snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DismissRunnable implements Runnable
{
    public final BaseTransientBottomBar bar;

    public DismissRunnable(BaseTransientBottomBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void run()
    {
        bar.d();
    }
}
