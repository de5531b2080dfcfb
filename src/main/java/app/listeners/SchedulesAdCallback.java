/*
 * Follows an interstitial shown from the schedules list: once it closes or fails to show, the
 * chosen schedule opens.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.symelia.sonyten.tensports.activities.SchedulesActivity;

public final class SchedulesAdCallback extends FullScreenContentCallback {

    public final SchedulesActivity activity;

    public SchedulesAdCallback(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent(){
        super.onAdDismissedFullScreenContent();
        // Only a dismissed ad reloads ads before opening; a failed show goes straight to the
        // schedule.
        activity.loadAds();
        activity.onScheduleClicked();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.onScheduleClicked();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The ad is cleared once shown, so later taps see null and use the other branch until a
        // new ad is set.
        activity.interstitialAd = null;
    }
}
