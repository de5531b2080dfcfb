/*
 * Reads the schedules list from a Firebase Realtime Database query and passes it to
 * SchedulesActivity, or shows an error.
 */
package app.listeners;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.SchedulesActivity;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;

import java.util.List;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class SchedulesQueryListener implements
        ValueEventListener {

    public final SchedulesActivity activity;

    public SchedulesQueryListener(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // No value and an empty list both show schedules_not_available; only a list with at least
        // one entry reaches showSchedules.
        if(snapshot.getValue() != null) {
            // SchedulesListType carries the element type, so entries arrive as ScheduleModel
            // objects.
            List<ScheduleModel> schedulesList = snapshot.getValue(
                    new SchedulesListType());

            if(schedulesList.size() > 0) {
                activity.showSchedules(schedulesList);
            } else {
                activity.showError(activity.getResources().getString(
                        R.string.schedules_not_available));
            }
        } else {
            activity.showError(activity.getResources().getString(
                    R.string.schedules_not_available));
        }
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        // A cancelled or refused read shows the database error's own message.
        activity.showError(error.getMessage());
    }
}
