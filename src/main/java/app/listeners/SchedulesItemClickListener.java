/*
 * Handles a tap on a schedule. The selection is stored first, then either an ad is shown whose
 * callback opens the schedule, or the schedule opens directly; with screen ads limited, only even
 * taps get an ad.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.symelia.sonyten.tensports.activities.SchedulesActivity;

import java.util.ArrayList;

import app.network.auth.AppConfig;

public final class SchedulesItemClickListener implements
        AdapterView.OnItemClickListener {

    public final SchedulesActivity activity;

    public SchedulesItemClickListener(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {

        // Incremented before the checks, so with limited ads tap 1 (count 1) skips the ad and tap
        // 2 shows one.
        AppConfig.itemTapCount++;

        // Stored before any ad, since onScheduleClicked runs later from an ad callback and reads
        // it.
        activity.selectedPosition = position;
        activity.scheduleList = new ArrayList<>();
        // position indexes the displayed list, so scheduleList is pointed at that same list.
        activity.scheduleList = activity.displayList;
        if(activity.interstitialAd != null &&
                AppConfig.isAdmobAdsEnabled() &&
                (!AppConfig.isScreenAdsLimited() ||
                        AppConfig.itemTapCount % 2 ==0)) {
            if(activity.interstitialAd != null) {
                // The callback is attached before show(), so it hears every report. It opens the
                // schedule on dismissal or on a failed show.
                activity.interstitialAd.setFullScreenContentCallback(
                        new SchedulesAdCallback(activity));
            }

            if (activity.interstitialAd != null) {
                activity.interstitialAd.show(activity);
            }
        } else {
            // When no interstitial is used, the other network's ad is tried under the same limits.
            // loadAds then prepares ads for a later tap, and without any ad the schedule opens at
            // once.
            if (activity.startAppAd != null && activity.startAppAd.isNetworkAvailable()
                    && activity.startAppAd.isReady() && AppConfig.isStartAppAdsEnabled() &&
                    (!AppConfig.isScreenAdsLimited() || AppConfig.itemTapCount % 2 == 0)) {
                activity.startAppAd.showAd(new SchedulesAdDisplayListener(activity));
                activity.loadAds();
            } else {
                activity.loadAds();
                activity.onScheduleClicked();
            }
        }
    }
}
