/*
 * A Firebase value listener that holds its CategoryActivity and writes straight into that
 * activity's public fields, static loadState and views. Both failure paths, an empty node and a
 * cancelled read, share one error-panel routine.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.CategoryActivity;
import com.symelia.sonyten.tensports.model.AppSettings;

/**
 * Step 1 of CategoryActivity's load: reads the app settings, then goes on to step 2, the category
 * list. When there are none, or they cannot be read, it shows why with the retry button; loadState
 * stays 1, so retry reads the settings again.
 */
public final class AppSettingsLoader implements ValueEventListener {

    public final CategoryActivity activity;

    public AppSettingsLoader(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The field is assigned before the null test, so a missing node also clears any earlier
        // settings on the activity.
        activity.appSettings = snapshot.getValue(AppSettings.class);
        if (activity.appSettings != null) {
            // Set before loadCategoryList runs, so a retry during the category step resumes at
            // step 2 rather than re-reading settings.
            CategoryActivity.loadState = 2;
            activity.loadCategoryList(activity.appSettings);
        } else {
            showError(activity.getString(R.string.app_settings_not_available));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read, such as one refused by database rules, shows the database's own
        // message.
        showError(error.getMessage());
    }

    /**
     * Hides the list and spinner, and shows the message with retry; the text is set before the
     * view is made visible.
     */
    private void showError(String message) {
        activity.listLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.notification_text)).setText(message);
        activity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }
}
