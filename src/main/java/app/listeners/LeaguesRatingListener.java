package app.listeners;

import android.content.Context;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.hsalf.smilerating.SmileRating;

/**
 * Holds the leagues activity only as a Context.
 */
public final class LeaguesRatingListener implements SmileRating.OnRatingSelectedListener {

    public final Context context;

    public LeaguesRatingListener(LeaguesActivity activity) {
        this.context = activity;
    }

    @Override
    public final void onRatingSelected(int level, boolean reselected) {
        // The chosen smiley is only shown by the view; the exit dialog's buttons decide what happens.
    }
}
