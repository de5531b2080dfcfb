package app.listeners;

import android.content.Context;

import com.symelia.sonyten.tensports.activities.LeaguesActivity;
import com.hsalf.smilerating.SmileRating;

/**
 * Holds the leagues activity only as a Context.
 */
public final class LeaguesRatingListener implements SmileRating.e_2 {

    public final Context context;

    public LeaguesRatingListener(LeaguesActivity activity) {
        this.context = activity;
    }
}
