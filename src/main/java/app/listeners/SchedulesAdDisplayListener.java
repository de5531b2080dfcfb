/*
 * Listens to an ad shown from the schedules list and opens the chosen schedule when the ad is
 * hidden.
 */
package app.listeners;

import com.symelia.sonyten.tensports.activities.SchedulesActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public final class SchedulesAdDisplayListener implements AdDisplayListener {

    public final SchedulesActivity activity;

    public SchedulesAdDisplayListener(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void adHidden(Ad ad) {
        activity.onScheduleClicked();
    }

    @Override
    public final void adDisplayed(Ad ad) {

    }

    @Override
    public final void adClicked(Ad ad) {

    }

    /**
     * A failed display opens the schedule too, so the user gets there whether or not the ad
     * appears.
     */
    @Override
    public final void adNotDisplayed(Ad ad) {
        activity.onScheduleClicked();
    }
}
