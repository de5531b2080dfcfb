/*
 * Runs on a background thread. It sleeps between rounds and posts each ad attempt to the
 * activity's handler, so the ad is shown on that handler's thread. Settings are read from
 * AppConfig.prefs on every round, so changes take effect at the next check.
 */
package app.listeners;

import com.symelia.sonyten.tensports.activities.VideoPlayerActivity;

import app.network.auth.AppConfig;

/**
 * Background loop that offers an interstitial every adsIntervalTime minutes. It runs while
 * interval ads are on and intervalAdCount stays within adsIntervalCount.
 */
public final class VideoAdsIntervalRunnable implements Runnable {

    public final VideoPlayerActivity activity;

    public VideoAdsIntervalRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while(true) {
            // This check, or an interrupt when the activity is destroyed, ends the loop. Defaults
            // are off and a count of 2.
            if(!AppConfig.prefs.getBoolean("isAdsInterval", false) ||
                    this.activity.intervalAdCount > AppConfig.prefs.getInt("adsIntervalCount", 2)) {
                return;
            }
            // Any other exception here is swallowed and the loop continues.
            try {

                // The interval is in minutes: the default of 3 gives 1000*60*3 = 180000 ms of
                // sleep per round.
                Thread.sleep(1000*60*AppConfig.prefs.getInt("adsIntervalTime",3));

                this.activity.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The conditions are checked again after the sleep, since the preferences
                        // or the count may have changed meanwhile. A paused activity skips this
                        // round, but the loop goes on to the next one.
                        if(activity.isResumed &&
                                AppConfig.prefs.getBoolean("isAdsInterval",false) &&
                                activity.intervalAdCount <= AppConfig.prefs.getInt("adsIntervalCount", 2)) {

                            // No tap parity applies here: the interstitial is used whenever one is
                            // loaded and that network's ads are enabled.
                            if(activity.interstitialAd != null &&
                                    AppConfig.isAdmobAdsEnabled()) {
                                if(activity.interstitialAd != null) {
                                    activity.interstitialAd.setFullScreenContentCallback(
                                            new VideoAdCallback(activity));
                                }

                                if (activity.interstitialAd != null) {
                                    activity.interstitialAd.show(activity);
                                }

                            } else {
                                // Otherwise the other network's ad is shown if it is ready, and in
                                // both cases a new interstitial is loaded for the next round.
                                if (activity.startAppAd != null && activity.startAppAd.isNetworkAvailable()
                                        && activity.startAppAd.isReady()) {
                                    activity.startAppAd.showAd(
                                            new VideoAdDisplayListener(activity));
                                    activity.loadInterstitialAd();
                                } else {
                                    activity.loadInterstitialAd();
                                }
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                // Interrupting the thread during the sleep ends the loop.
                return;
            } catch (Exception e) {

            }
        }
    }
}
