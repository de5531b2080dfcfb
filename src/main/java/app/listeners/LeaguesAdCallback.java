/*
 * Full-screen ad callback for the leagues screen. Whether the interstitial is closed or fails to
 * show, the selected league is opened, so the user reaches it either way.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.symelia.sonyten.tensports.activities.LeaguesActivity;

public final class LeaguesAdCallback extends FullScreenContentCallback {

    public final LeaguesActivity activity;

    public LeaguesAdCallback(LeaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // A new interstitial is requested only after a dismissal, before moving on to the league.
        activity.loadInterstitialAd();
        activity.openSelectedLeague();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.openSelectedLeague();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // A shown interstitial is single use, so the reference is cleared and it cannot be shown
        // again.
        activity.interstitialAd = null;

    }
}
