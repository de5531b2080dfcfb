/*
 * Click handler that closes a dialog and then finishes the leagues activity along with the
 * activities below it that share its affinity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;

public final class DismissAndFinishClickListener implements View.OnClickListener {

    public final LeaguesActivity activity;
    public final Dialog dialog;

    public DismissAndFinishClickListener(LeaguesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both steps are skipped if the dialog is null or the activity is already finishing, so
        // the app stays open.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
            activity.finishAffinity();
        }
    }
}
