/*
 * Coordinates the content of a bar with the bar's exit animation: when the animation starts, it
 * fades view a of the content layout, and view b if it is visible, from opaque to transparent.
 * When the animation ends, it calls d on the bar.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ExitAnimationListener extends AnimatorListenerAdapter
{
    public final BaseTransientBottomBar bar;

    public ExitAnimationListener(BaseTransientBottomBar bar, int i10)
    {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        bar.d();
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        BaseTransientBottomBar bar = this.bar;
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
        // Fade the content out right away.
        long duration = bar.b;
        long startDelay = 0;
        // Alpha is forced to 1 before animating, so each fade covers the full range from 1 to 0
        // over bar.b milliseconds, using the layout's interpolator.
        layout.a.setAlpha(1.0F);
        layout.a.animate().alpha(0.0F).setDuration(duration).setInterpolator(layout.c).setStartDelay(startDelay).start();
        if (layout.b.getVisibility() == View.VISIBLE) {
            layout.b.setAlpha(1.0F);
            layout.b.animate().alpha(0.0F).setDuration(duration).setInterpolator(layout.c).setStartDelay(startDelay).start();
        }
    }
}
