/*
 * Click handler that opens the system developer options screen from the splash activity. It
 * ignores the failure when the device's Settings app has no such screen.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.symelia.sonyten.tensports.activities.SplashActivity;

public final class DeveloperSettingsClickListener implements View.OnClickListener {

    /**
     * Activity used as the context that starts the settings screen.
     */
    public final SplashActivity activity;

    public DeveloperSettingsClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Without the catch, a device lacking this screen would throw ActivityNotFoundException
        // out of the click.
        try {
            // Open settings to see dev options.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // Trap & ignore, dev option not in Settings
        }
    }
}
