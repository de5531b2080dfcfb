/*
 * Receives the result of a permission request. For id 11 it casts the host to LeaguesActivity and
 * reacts to a refusal. The dialog's wording and positive button depend on
 * shouldShowRequestPermissionRationale, and the button's listener is attached only after show().
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.LeaguesActivity;

/**
 * The app's own result callback; id 11 is the notification-permission request of LeaguesActivity.
 * When the permission is refused, it shows the activity's dialog asking again: its button
 * (PermissionClickListener) requests the permission again while Android still lets the app ask,
 * else opens the app's settings screen.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {

    public final Object host;
    /**
     * id selects which branch of onActivityResult runs. host must be the type that branch casts
     * to, or the cast throws ClassCastException.
     */
    public final int id;

    public NotificationPermissionCallback(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onActivityResult(Boolean isGranted) {
        switch (id) {
            case 11:
                LeaguesActivity activity = (LeaguesActivity) host;
                // TIRAMISU is Android 13, the first level where POST_NOTIFICATIONS is requested at
                // run time. The isFinishing check keeps a dialog from being shown on an activity
                // that is closing.
                if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !activity.isFinishing()) {
                    // False once the user has refused for good: only the settings screen can grant it then.
                    boolean canRequestPermission = activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                    // Passing null for the positive button gives it a label but no builder click
                    // handling, which leaves clicks to PermissionClickListener.
                    AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                            .setTitle(R.string.notification_permission_title)
                            .setMessage(canRequestPermission ? R.string.notification_permission_rationale : R.string.notification_permission_settings)
                            .setPositiveButton(canRequestPermission ? R.string.notification_permission_allow : R.string.notification_permission_open_settings, null)
                            .setNegativeButton(R.string.notification_permission_not_now, null)
                            .create();
                    // The activity keeps a reference to the dialog it is showing, and a later
                    // refusal replaces that reference.
                    activity.dialog = dialog;
                    dialog.show();
                    // Set after show(), when the button exists; the listener dismisses the dialog itself.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PermissionClickListener(activity, canRequestPermission));
                }
                break;
            default:
                break;
        }
    }
}
