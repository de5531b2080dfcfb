/*
 * Reacts to the full-screen events of the interstitial that EventsActivity shows on an event tap.
 * A close or a failed show ends in openSelectedEvent. A successful show only clears the activity's
 * ad reference.
 */
package listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.symelia.sonyten.tensports.activities.EventsActivity;

/**
 * The AdMob interstitial shown on an event tap: the event opens once the ad is closed or could
 * not be shown.
 */
public final class InterstitialCallback extends FullScreenContentCallback {

    public final EventsActivity activity;

    public InterstitialCallback(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The next interstitial is loaded before the event opens, so one can be ready for a later
        // tap.
        activity.loadInterstitialAd();
        activity.openSelectedEvent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed show loads no new ad here and just lets the tap go through to the event.
        activity.openSelectedEvent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // An interstitial shows once; the next one is loaded when this one is closed.
        activity.interstitialAd = null;
    }
}
