/*
 * Click handler for the splash activity's adb dialog. It closes that dialog and finishes the
 * activity along with those below it that share its affinity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.symelia.sonyten.tensports.activities.SplashActivity;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public DismissDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Nothing happens unless the dialog exists, is on screen, and the activity is not
        // finishing.
        if (activity.adbDialog != null && activity.adbDialog.isShowing() && !activity.isFinishing()) {
            activity.adbDialog.dismiss();
            activity.finishAffinity();
        }
    }
}
