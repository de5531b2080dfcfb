package app.listeners;

import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public final class VideoAdDisplayListener implements AdDisplayListener {

    public final VideoPlayerActivity activity;

    public VideoAdDisplayListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
// Called when the ad has been hidden.
        activity.intervalAdCount += 1;
    }

    @Override
    public void adDisplayed(Ad ad) {
// Called when the ad has been displayed.
    }

    @Override
    public void adClicked(Ad ad) {
// Called when the ad has been clicked.
    }

    @Override
    public void adNotDisplayed(Ad ad) {
// Called when the ad failed to display.
    }
}
