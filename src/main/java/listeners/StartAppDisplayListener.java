/*
 * Passes the StartApp ad's display events back to EventsActivity. An ad that is hidden and an ad
 * that never shows both open the selected event, while a display or a click needs no action.
 */
package listeners;

import com.symelia.sonyten.tensports.activities.EventsActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * The StartApp ad shown on an event tap: the event opens whether the ad was closed or never
 * shown.
 */
public final class StartAppDisplayListener implements AdDisplayListener {

    public final EventsActivity activity;

    public StartAppDisplayListener(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        activity.openSelectedEvent();
    }

    @Override
    public void adDisplayed(Ad ad) {

    }

    @Override
    public void adClicked(Ad ad) {

    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // Without this, an ad that fails to show would leave the tap with no effect.
        activity.openSelectedEvent();
    }
}
