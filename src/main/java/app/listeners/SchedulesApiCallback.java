/*
 * Applies the schedules API result to SchedulesActivity. Transport failures show the throwable's
 * message. HTTP replies are sorted by status, and only a 2xx reply with a body is read. Its inner
 * code 200 passes the list to showSchedules, and any other code shows the body's message.
 */
package app.listeners;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.SchedulesActivity;
import com.symelia.sonyten.tensports.model.apiresultcodemessage.APIResultCodeMessage;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;

import java.util.List;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;
import app.network.auth.AppConfig;
import app.util.AppSettingsHolder;

public final class SchedulesApiCallback implements
        ApiCallback<APIResultCodeMessage<List<ScheduleModel>>> {

    public final SchedulesActivity activity;

    public SchedulesApiCallback(SchedulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(
            ApiCall<APIResultCodeMessage<List<ScheduleModel>>> call,
            Throwable t) {

        activity.showError(t.getMessage());
    }

    @Override
    public final void onResponse(
            ApiCall<APIResultCodeMessage<List<ScheduleModel>>> call,
            ApiResponse<APIResultCodeMessage<List<ScheduleModel>>> response) {

        // 401 is matched before the general 4xx range, so it gets its own text; statuses outside
        // 200–599, such as 302, end in unknown_error.
        final int statusCode = response.rawResponse.code;
        if (statusCode >= 200 && statusCode < 300) {

            // A 2xx reply with no body changes nothing on screen.
            if (response.body != null) {
                APIResultCodeMessage<List<ScheduleModel>> result = response.body;
                // The schedules database version is written to preferences for every 2xx body
                // before the inner code is read, so an HTTP 200 carrying code 500 still stores it
                // and then shows the message.
                if (AppConfig.ensureInitialized(activity.activityContext)) {
                    float versionCode = AppSettingsHolder.appSettings.getSchedulesDatabaseVersion();
                    AppConfig.editor.putFloat("schedulesDbVersion", versionCode);
                    AppConfig.editor.commit();
                }

                if(result.code == 200) {

                    List<ScheduleModel> schedules = result.data;
                    activity.showSchedules(schedules);

                } else {

                    activity.showError(result.message);

                }
            }

        } else if (statusCode == 401) {

            activity.showError(activity.getString(
                    R.string.error_code_401));

        } else if (statusCode >= 400 && statusCode < 500) {

            activity.showError(activity.getString(
                    R.string.error_code_above_400_below_500));

        } else if (statusCode >= 500 && statusCode < 600) {

            activity.showError(activity.getString(
                    R.string.error_code_above_500_below_600));

        } else {

            activity.showError(activity.getString(
                    R.string.unknown_error));

        }
    }
}
