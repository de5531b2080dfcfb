/*
 * An animator listener that calls d on the held bar when its animation ends; like the adapter base
 * class, it does nothing on other animator events.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class BarAnimEndDismissListener extends AnimatorListenerAdapter
{
    public final BaseTransientBottomBar bar;

    public BarAnimEndDismissListener(BaseTransientBottomBar bar, int i10)
    {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        bar.d();
    }
}
