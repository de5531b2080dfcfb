/*
 * Builds both store addresses from the activity's own package name. It tries the market scheme
 * first and catches ActivityNotFoundException to fall back to the web address. Only after one
 * intent has started does it dismiss googlePlayDialog and finish.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.symelia.sonyten.tensports.activities.SplashActivity;

/**
 * OK of the "install from Google Play" dialog: opens this app's store page (the store app first,
 * the web page second) and closes the splash.
 */
public final class UpdateAppClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public UpdateAppClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (ActivityNotFoundException ignored) {
                // no store and no browser: the dialog stays until the app is closed
                return;
            }
        }
        // The null check covers a dialog that was never assigned, and isFinishing avoids
        // dismissing it on an activity that is already closing.
        if (activity.googlePlayDialog != null && !activity.isFinishing()) {
            activity.googlePlayDialog.dismiss();
        }
        // This line is reached only when one of the two intents has started.
        activity.finish();
    }
}
