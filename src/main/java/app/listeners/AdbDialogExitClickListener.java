/*
 * Handles the exit button of the dialog held in adbDialog: the click closes that dialog and then
 * ends the whole task, but only while the dialog is showing and the activity is not already
 * finishing.
 */
package app.listeners;

import android.view.View;

import com.symelia.sonyten.tensports.activities.ParentActivity;

public final class AdbDialogExitClickListener implements View.OnClickListener {

    public final ParentActivity activity;

    public AdbDialogExitClickListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.adbDialog != null &&
                activity.adbDialog.isShowing() &&
                !activity.isFinishing()) {

            activity.adbDialog.dismiss();
            activity.finishAffinity();
        }
    }
}
