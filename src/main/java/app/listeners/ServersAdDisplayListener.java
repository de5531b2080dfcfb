/*
 * Listens to an ad shown on the servers screen and opens the selected server once the ad is
 * hidden.
 */
package app.listeners;

import com.symelia.sonyten.tensports.activities.ServersActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public final class ServersAdDisplayListener implements
        AdDisplayListener {

    public final ServersActivity activity;

    public ServersAdDisplayListener(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void adHidden(Ad ad) {
        activity.openSelectedServer();
    }

    @Override
    public final void adDisplayed(Ad ad) {

    }

    @Override
    public final void adClicked(Ad ad) {

    }

    /**
     * A failed display opens the server too, so the user reaches it whether or not the ad appears.
     */
    @Override
    public final void adNotDisplayed(Ad ad) {
        activity.openSelectedServer();
    }
}
