/*
 * Coordinates the content of a bar with the bar's enter animation: when the animation starts, it
 * sets view a of the content layout, and view b if it is visible, to transparent and schedules a
 * fade to opaque. When the animation ends, it calls e on the bar.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class EnterAnimationListener extends AnimatorListenerAdapter
{
    public final BaseTransientBottomBar bar;

    public EnterAnimationListener(BaseTransientBottomBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        bar.e();
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        BaseTransientBottomBar bar = this.bar;
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
        int totalDuration = bar.c;
        int fadeDuration = bar.a;
        // Fade the content in during the last part of the enter animation.
        long duration = fadeDuration;
        // The fade is timed to finish when the whole animation does; for example, with c = 250 and
        // a = 180, the fade starts after 70 ms and lasts 180 ms, and because ViewPropertyAnimator
        // rejects a negative delay, a must not exceed c.
        long startDelay = totalDuration - fadeDuration;
        layout.a.setAlpha(0.0F);
        layout.a.animate().alpha(1.0F).setDuration(duration).setInterpolator(layout.c).setStartDelay(startDelay).start();
        if (layout.b.getVisibility() == View.VISIBLE) {
            layout.b.setAlpha(0.0F);
            layout.b.animate().alpha(1.0F).setDuration(duration).setInterpolator(layout.c).setStartDelay(startDelay).start();
        }
    }
}
