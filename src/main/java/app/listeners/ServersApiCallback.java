/*
 * Applies the servers API result to ServersActivity. Transport failures show the throwable's
 * message. HTTP replies are sorted by status, and only a 2xx reply with a body is read. Its inner
 * code 200 sends the list to populateServers, and any other code shows the body's message through
 * showErrorState.
 */
package app.listeners;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.ServersActivity;
import com.symelia.sonyten.tensports.model.apiresultcodemessage.APIResultCodeMessage;
import com.symelia.sonyten.tensports.model.servers.ServersModel;

import java.util.List;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;
import app.network.auth.AppConfig;
import app.util.AppSettingsHolder;

public final class ServersApiCallback implements
        ApiCallback<APIResultCodeMessage<List<ServersModel>>> {

    public final ServersActivity activity;

    public ServersApiCallback(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(
            ApiCall<APIResultCodeMessage<List<ServersModel>>> call,
            Throwable t) {

        activity.showErrorState(t.getMessage());
    }

    @Override
    public final void onResponse(
            ApiCall<APIResultCodeMessage<List<ServersModel>>> call,
            ApiResponse<APIResultCodeMessage<List<ServersModel>>> response) {

        // Order matters: 401 is tested before the 400–499 range to get its own text, and anything
        // outside 200–599, such as 302, gets unknown_error.
        final int statusCode = response.rawResponse.code;
        if (statusCode >= 200 && statusCode < 300) {

            // A 2xx reply without a body leaves the screen unchanged.
            if (response.body != null) {
                APIResultCodeMessage<List<ServersModel>> result = response.body;
                // The servers database version is stored in preferences for each 2xx body before
                // the inner code is checked; an HTTP 200 carrying code 403 still stores it and
                // then shows the message.
                if (AppConfig.ensureInitialized(activity.activityContext)) {
                    float versionCode = AppSettingsHolder.appSettings.getServersDatabaseVersion();
                    AppConfig.editor.putFloat("serversDbVersion", versionCode);
                    AppConfig.editor.commit();
                }

                if(result.code == 200) {

                    List<ServersModel> servers = result.data;
                    activity.populateServers(servers);

                } else {

                    activity.showErrorState(result.message);

                }
            }

        } else if (statusCode == 401) {

            activity.showErrorState(activity.getString(
                    R.string.error_code_401));

        } else if (statusCode >= 400 && statusCode < 500) {

            activity.showErrorState(activity.getString(
                    R.string.error_code_above_400_below_500));

        } else if (statusCode >= 500 && statusCode < 600) {

            activity.showErrorState(activity.getString(
                    R.string.error_code_above_500_below_600));

        } else {

            activity.showErrorState(activity.getString(
                    R.string.unknown_error));

        }
    }
}
