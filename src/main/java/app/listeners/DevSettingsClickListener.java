/*
 * Opens the system developer options screen when clicked, starting it from the given activity.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.symelia.sonyten.tensports.activities.ParentActivity;

public final class DevSettingsClickListener implements View.OnClickListener {

    public final ParentActivity activity;

    public DevSettingsClickListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // On a device with no screen for ACTION_APPLICATION_DEVELOPMENT_SETTINGS, the
        // ActivityNotFoundException is caught and the click does nothing.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }
}
