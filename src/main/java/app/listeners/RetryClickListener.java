/*
 * Click handler for the video player's retry button. It hides the button and has the player
 * activity check the connection state again.
 */
package app.listeners;

import android.view.View;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public RetryClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.retry).setVisibility(View.GONE);
        VideoPlayerActivity.updateConnectionState(activity);
    }
}
