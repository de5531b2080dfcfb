/*
 * Click handler on the leagues screen's permission dialog. It closes activity.dialog and then
 * either requests the notification permission through the activity's launcher or opens this app's
 * system details settings page.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final LeaguesActivity activity;
    public final boolean canRequestPermission;

    public PermissionClickListener(LeaguesActivity activity, boolean canRequestPermission) {
        this.activity = activity;
        this.canRequestPermission = canRequestPermission;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = activity.dialog;
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            activity.dialog.dismiss();
        }

        // canRequestPermission is fixed at construction. When it is false, the user is sent to the
        // app details settings screen instead of getting a runtime request.
        if (!canRequestPermission) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
            // back stack once the user leaves it and out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        } else {
            activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
