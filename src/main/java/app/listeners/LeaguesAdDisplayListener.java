/*
 * Listens to a full-screen ad shown from the leagues list and opens the chosen league once the ad
 * is gone.
 */
package app.listeners;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public final class LeaguesAdDisplayListener implements AdDisplayListener {

    public final LeaguesActivity activity;

    public LeaguesAdDisplayListener(LeaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void adHidden(Ad ad) {
        activity.openSelectedLeague();
    }

    @Override
    public final void adDisplayed(Ad ad) {

    }

    @Override
    public final void adClicked(Ad ad) {

    }

    /**
     * A failed display also opens the league, so the user reaches it whether or not the ad
     * appears.
     */
    @Override
    public final void adNotDisplayed(Ad ad) {
        activity.openSelectedLeague();
    }
}
