/*
 * Turns a stream token reply into a playback URL for the selected server and opens the video
 * player with it. Failures and non-2xx statuses end in showErrorState, and a 2xx reply with a null
 * body does nothing. The server is read from serversList at selectedIndex, which the servers item
 * click listener sets before this reply arrives.
 */
package app.listeners;

import android.view.View;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.ServersActivity;
import com.symelia.sonyten.tensports.model.apiresultcodemessage.APIResultCodeMessage;
import com.symelia.sonyten.tensports.model.streamtoken.StreamTokenModel;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;

public final class ServersStreamTokenCallback implements
        ApiCallback<APIResultCodeMessage<StreamTokenModel>> {

    public final ServersActivity activity;

    public ServersStreamTokenCallback(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(
            ApiCall<APIResultCodeMessage<StreamTokenModel>> call,
            Throwable t) {

        activity.showErrorState(t.getMessage());
    }

    @Override
    public final void onResponse(
            ApiCall<APIResultCodeMessage<StreamTokenModel>> call,
            ApiResponse<APIResultCodeMessage<StreamTokenModel>> response) {

        final int statusCode = response.rawResponse.code;
        if (statusCode >= 200 && statusCode < 300) {

            if (response.body != null) {
                APIResultCodeMessage<StreamTokenModel> result = response.body;
                if(result.code == 200) {

                    StreamTokenModel token = result.data;

                    // The URL form depends on the server type, which is compared ignoring case.
                    String serverUrl = activity.serversList
                            .get(activity.selectedIndex).getServerUrl();
                    String tok = token.getToken();
                    String salt = token.getSalt();

                    // The second-to-last dash-separated part of the salt is the timestamp
                    String[] expire = salt.split("-");
                    // The salt must contain at least one dash, since index length-2 must exist;
                    // for a salt like x-123-y the parts are x, 123 and y, and wsTime is 123.
                    String wsTime = expire[expire.length-2];

                    StringBuilder playbackUrl = new StringBuilder();

                    // For type flussonic the URL is serverUrl?token=<token>-<salt>; for cdnvideo
                    // it is serverUrl?wsTime=<wsTime>&wsSecret=<token>. Any other type leaves the
                    // builder empty, so an empty string reaches openVideoPlayer.
                    if(activity.serversList
                            .get(activity.selectedIndex).getServerType()
                            .equalsIgnoreCase("flussonic")) {
                        playbackUrl.append(serverUrl).append("?token=")
                                .append(tok).append("-").append(salt);
                    } else
                    if(activity.serversList
                            .get(activity.selectedIndex).getServerType()
                            .equalsIgnoreCase("cdnvideo")) {
                        playbackUrl.append(serverUrl).append("?wsTime=")
                                .append(wsTime).append("&wsSecret=").append(tok);
                    }

                    String playUrl = playbackUrl.toString();

                    activity.openVideoPlayer(playUrl);
                    activity.listLayout.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.no_data_internet_layout)
                            .setVisibility(View.GONE);
                } else {
                    activity.showErrorState(result.message);
                }
            }

        } else if (statusCode == 401) {

            // 401 is tested before the wider 400–499 range so it gets its own message; statuses
            // such as 302 or 600 end in unknown_error.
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
