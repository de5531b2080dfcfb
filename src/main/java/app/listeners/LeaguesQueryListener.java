package app.listeners;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.symelia.sonyten.tensports.model.league.LeaguesModel;

import java.util.List;

import app.data.DataQueryError;
import app.data.DataQueryListener;
import app.data.DataQueryResult;

/**
 * Handles the leagues data query. Every outcome ends in either populated leagues or an error
 * message.
 */
public final class LeaguesQueryListener implements DataQueryListener {

    public final LeaguesActivity activity;

    public LeaguesQueryListener(LeaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(DataQueryResult result) {
        // A null node and an empty parsed list both show the same leagues_not_available message.
        if(result.snapshot.node.getValue() != null) {
            List<LeaguesModel> leagues = result.parse(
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
    public final void onError(DataQueryError error) {
        // The query error's own message is shown unchanged.
        activity.showErrorMessage(error.message);
    }
}
