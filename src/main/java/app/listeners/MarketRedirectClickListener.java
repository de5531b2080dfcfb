/*
 * Dialog button handler on the splash screen that sends the user to this app's store page, then
 * closes the dialog and continues startup as MessageDialogClickListener does. The store app is
 * tried first through a market URI, then the web page, and a toast is shown if neither opens.
 * Afterwards the settings choose between finishing the splash activity, fetching app details, or
 * going straight to the leagues screen.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.symelia.sonyten.tensports.activities.SplashActivity;
import com.symelia.sonyten.tensports.model.appsettings.AppSettingsModel;
import app.network.auth.AppConfig;

public final class MarketRedirectClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final AppSettingsModel settings;

    public MarketRedirectClickListener(SplashActivity activity, AppSettingsModel settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(activity, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
            }
        }

        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }

        // This follow-up matches MessageDialogClickListener and has to stay in step with it. The
        // save version check compares floats exactly; details never saved are fetched.
        if (!settings.getIsMessageDialogDismiss()) {
            // If the settings do not allow dismissing the message, startup stops here and the
            // splash activity finishes.
            activity.finish();
        } else {
            if (!settings.getIsAppDetailsDatabaseSave()) {
                activity.loadAppDetails(settings);
            } else {
                if (!AppConfig.prefs.contains("appDetailsDbSaveVersion") || settings.getAppDetailsDatabaseVersion() != AppConfig.prefs.getFloat("appDetailsDbSaveVersion", 1.0F)) {
                    activity.loadAppDetails(settings);
                } else {
                    activity.openLeagues();
                }
            }
        }
    }
}
