package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;

public final class VideoAdCallback extends FullScreenContentCallback {

    public final VideoPlayerActivity activity;

    public VideoAdCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Counts the dismissed ad, then preloads the next one.
        activity.intervalAdCount += 1;
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A show failure does not count. The failed ad is dropped and the next one requested, so a
        // later tick does not retry it.
        super.onAdFailedToShowFullScreenContent(adError);
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The shown ad is single-use. Clearing it leaves the reload on dismissal to supply the
        // next one.
        activity.interstitialAd = null;
    }
}
