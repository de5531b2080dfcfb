/*
 * Handles a tap on a server: a sponsor-ad entry goes straight to the interstitial, and any other
 * entry calls loadServers(true).
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.symelia.sonyten.tensports.activities.ServersActivity;

import java.util.ArrayList;

import app.network.auth.AppConfig;

public final class ServersItemClickListener implements AdapterView.OnItemClickListener {

    public final ServersActivity activity;

    public ServersItemClickListener(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int pos, long id) {

        AppConfig.itemTapCount++;

        // selectedIndex is stored and serversList is pointed at the filtered list, so the index
        // matches the row tapped; later callbacks read both.
        activity.selectedIndex = pos;
        activity.serversList = new ArrayList<>();
        activity.serversList = activity.filteredServers;
        if (activity.serversList.get(activity.selectedIndex).getIsSponsorAd()) {
            activity.showInterstitialAd();
        } else {
            activity.loadServers(true);
        }
    }
}
