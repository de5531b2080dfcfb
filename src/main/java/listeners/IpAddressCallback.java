/*
 * Applies the result of the IP lookup to EventsActivity's screen. A success writes the address
 * through the shared AppConfig editor and switches to the list layout. An error switches to the
 * no-data layout with the message and the retry button.
 */
package listeners;

import android.view.View;
import android.widget.TextView;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.EventsActivity;

import app.network.auth.AppConfig;
import iplookup.IpAddressListener;

/**
 * Receives EventsActivity's IP lookup. On success the address is stored under "address" (read
 * for the stream tokens) and the event list shows; on error its message shows with the retry
 * button, which looks the address up again.
 */
public final class IpAddressCallback implements IpAddressListener {

    public final EventsActivity activity;

    public IpAddressCallback(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isError) {
        if (!isError) {
            // A success with a null result still shows the list and leaves the stored address
            // unchanged.
            if (result != null) {
                // Both kinds of line break are stripped, so a trailing newline in the lookup's
                // answer is not stored as part of the address.
                AppConfig.editor.putString("address", result.replace("\n", "").replace("\r", ""));
                AppConfig.editor.commit();
            }
            // The success branch touches only these two views, so the progress bar, retry button
            // and notification text keep whatever state they had.
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        } else {
            activity.listLayout.setVisibility(View.GONE);
            activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            // Hiding the progress bar and showing retry replaces the loading state with the error
            // state.
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.notification_text)).setText(result);
            activity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        }
    }
}
