/*
 * Dialog button handler on the splash screen that closes the message dialog and then picks the
 * next startup step from the remote settings: finish the splash activity, fetch app details, or
 * open the leagues screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.symelia.sonyten.tensports.activities.SplashActivity;
import com.symelia.sonyten.tensports.model.appsettings.AppSettingsModel;
import app.network.auth.AppConfig;

public final class MessageDialogClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final AppSettingsModel settings;

    public MessageDialogClickListener(SplashActivity activity, AppSettingsModel settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        if (!settings.getIsMessageDialogDismiss()) {
            activity.finish();
        } else {
            // Details are fetched whenever saving is off. With saving on, leagues open directly
            // only when the stored save version equals the settings' version. For example, stored
            // 2.0 against 2.0 opens leagues, while 2.0 against 2.5 fetches again.
            if (!settings.getIsAppDetailsDatabaseSave()) {
                activity.loadAppDetails(settings);
            } else {
                // The float check is exact; details never saved are fetched.
                if (!AppConfig.prefs.contains("appDetailsDbSaveVersion") || settings.getAppDetailsDatabaseVersion() != AppConfig.prefs.getFloat("appDetailsDbSaveVersion", 1.0F)) {
                    activity.loadAppDetails(settings);
                } else {
                    activity.openLeagues();
                }
            }
        }
    }
}
