/*
 * Follows an interstitial shown on the servers screen: when it closes or fails to show, the
 * selected server opens.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.symelia.sonyten.tensports.activities.ServersActivity;

public final class ServersAdCallback extends FullScreenContentCallback {

    public final ServersActivity activity;

    public ServersAdCallback(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent(){
        super.onAdDismissedFullScreenContent();
        // Only a dismissal reloads the interstitial first; a failed show opens the server without
        // reloading.
        activity.loadInterstitialAd();
        activity.openSelectedServer();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.openSelectedServer();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Cleared once shown, so later checks see null until a new ad is loaded.
        activity.interstitialAd = null;
    }
}
