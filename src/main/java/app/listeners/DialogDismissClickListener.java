/*
 * Click handler that closes one given dialog owned by the leagues activity and does nothing else.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final LeaguesActivity activity;
    public final Dialog dialog;

    public DialogDismissClickListener(LeaguesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss is skipped when the dialog is null or the activity is already finishing.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
