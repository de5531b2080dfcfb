/*
 * An animator listener that calls e on the held bar when its animation ends; like the adapter base
 * class, it does nothing on other animator events.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class EnterAnimationEndListener extends AnimatorListenerAdapter
{
    public final BaseTransientBottomBar bar;

    public EnterAnimationEndListener(BaseTransientBottomBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        bar.e();
    }
}
