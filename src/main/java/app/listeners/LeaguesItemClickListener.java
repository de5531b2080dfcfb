/*
 * Handles a tap on a league by recording the selection and then opening the league, either
 * directly or after an ad whose callback opens it.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;

import java.util.ArrayList;

import app.network.auth.AppConfig;

public final class LeaguesItemClickListener implements
        AdapterView.OnItemClickListener {

    public final LeaguesActivity activity;

    public LeaguesItemClickListener(LeaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int pos, long id) {

        // The count rises before the parity checks, so with ads limited tap 1 (count 1) opens
        // directly and tap 2 (count 2) shows an ad.
        AppConfig.itemTapCount++;

        // These are stored before any ad because openSelectedLeague reads them later from an ad
        // callback; leagues becomes the adapter's filtered list, matching the indexes shown.
        activity.selectedPosition = pos;
        activity.leagues = new ArrayList<>();
        activity.leagues = activity.leaguesAdapter.filteredLeagues;

        if(activity.interstitialAd != null &&
                AppConfig.isAdmobAdsEnabled() &&
                (!AppConfig.isScreenAdsLimited() ||
                        AppConfig.itemTapCount % 2 ==0)) {
            if(activity.interstitialAd != null) {
                // The callback is attached before show(), so it hears every report. It opens the
                // league once the ad is dismissed or fails to show.
                activity.interstitialAd.setFullScreenContentCallback(
                        new LeaguesAdCallback(activity));
            }

            if (activity.interstitialAd != null) {
                activity.interstitialAd.show(activity);
            }
        } else {
            // The other network's ad is tried under the same limits. Either way a fresh
            // interstitial is loaded, and without an ad the league opens at once.
            if (activity.startAppAd != null && activity.startAppAd.isNetworkAvailable()
                    && activity.startAppAd.isReady() && AppConfig.isStartAppAdsEnabled() &&
                    (!AppConfig.isScreenAdsLimited() || AppConfig.itemTapCount % 2 == 0)) {
                activity.startAppAd.showAd(new LeaguesAdDisplayListener(activity));
                activity.loadInterstitialAd();
            } else {
                activity.loadInterstitialAd();
                activity.openSelectedLeague();
            }
        }
    }
}
