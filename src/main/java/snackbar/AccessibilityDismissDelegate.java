/*
 * Makes a bar's view dismissable by accessibility services: it advertises the dismiss action on
 * the node info and answers that action by calling a on the bar.
 */
package snackbar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class AccessibilityDismissDelegate extends AccessibilityDelegateCompat
{
    public final BaseTransientBottomBar bar;

    public AccessibilityDismissDelegate(BaseTransientBottomBar bar)
    {
        this.bar = bar;
    }

    /**
     * Adds the dismiss action and marks the node dismissable on top of the default node info, so
     * accessibility services can offer dismissal.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, @NonNull AccessibilityNodeInfoCompat accessibilityNodeInfoCompat)
    {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
        accessibilityNodeInfoCompat.setDismissable(true);
    }

    /**
     * Only ACTION_DISMISS is handled here, and it is reported as performed; every other action is
     * passed to the default handling.
     */
    @Override
    public final boolean performAccessibilityAction(View view, int i10, Bundle bundle)
    {
        if (i10 == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            bar.a();
            return true;
        }
        return super.performAccessibilityAction(view, i10, bundle);
    }
}
