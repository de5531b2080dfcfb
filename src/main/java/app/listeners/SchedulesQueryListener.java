package app.listeners;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.SchedulesActivity;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;

import java.util.List;

import app.data.DataQueryError;
import app.data.DataQueryListener;
import app.data.DataQueryResult;

/**
 * Handles the schedules data query. Every outcome ends in either shown schedules or an error
 * message.
 */
public final class SchedulesQueryListener implements
        DataQueryListener {

    public final SchedulesActivity activity;

    public SchedulesQueryListener(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(DataQueryResult result) {
        // A null node and an empty parsed list both show the same schedules_not_available message.
        if(result.snapshot.node.getValue() != null) {
            List<ScheduleModel> schedulesList = result.parse(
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
    public final void onError(DataQueryError error) {
        // The query error's own message is shown unchanged.
        activity.showError(error.message);
    }
}
