/*
 * Records which event row was tapped on EventsActivity, then hands off to the activity's ad flow,
 * which opens the event afterwards.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.symelia.sonyten.tensports.activities.EventsActivity;

/**
 * Handles a tap on an event row: the event opens, after an interstitial when one is ready.
 */
public final class EventItemClickListener implements AdapterView.OnItemClickListener {

    public final EventsActivity activity;

    public EventItemClickListener(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.selectedIndex = pos;
        // pos indexes the displayed list, so eventList is pointed at that same list first.
        activity.eventList = activity.adapter.filteredList;
        // selectedIndex and eventList are both set before this call, because the ad callbacks
        // later call openSelectedEvent.
        activity.showInterstitialOrStartAd();
    }
}
