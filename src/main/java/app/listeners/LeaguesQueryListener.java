/*
 * Receives the leagues list from a Firebase Realtime Database query and hands it to
 * LeaguesActivity, or shows an error.
 */
package app.listeners;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.model.league.LeaguesModel;

import java.util.List;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class LeaguesQueryListener implements ValueEventListener {

    public final LeaguesActivity activity;

    public LeaguesQueryListener(LeaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // A missing value and an empty list both end with the same leagues_not_available message;
        // only a list with at least one entry reaches populateLeagues.
        if(snapshot.getValue() != null) {
            // LeaguesListType supplies the element type, so entries come back as LeaguesModel
            // objects.
            List<LeaguesModel> leagues = snapshot.getValue(
                    new LeaguesListType());
            if(leagues.size() > 0) {
                activity.populateLeagues(leagues);
            } else {
                activity.showErrorMessage(activity.getResources().getString(
                        R.string.leagues_not_available));
            }
        } else {
            activity.showErrorMessage(activity.getResources().getString(
                    R.string.leagues_not_available));
        }
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        // A cancelled or denied read shows the database error's own message.
        activity.showErrorMessage(error.getMessage());
    }
}
