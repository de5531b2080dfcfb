/*
 * Declares the server endpoints that ApiClient's proxy implements, five POST calls whose bodies
 * are form-encoded from a string map. Each call also sends headers from a caller-supplied map and
 * returns an ApiCall wrapping an APIResultCodeMessage of the model type for that endpoint.
 */
package api;

import com.symelia.sonyten.tensports.model.apiresultcodemessage.APIResultCodeMessage;
import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;
import com.symelia.sonyten.tensports.model.league.LeaguesModel;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;
import com.symelia.sonyten.tensports.model.servers.ServersModel;
import com.symelia.sonyten.tensports.model.streamtoken.StreamTokenModel;

import java.util.HashMap;
import java.util.List;

import app.network.api.ApiCall;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SportsApi
{
    /**
     * Paths have no leading slash and are written relative to the base URL; each entry in params
     * is sent as one form field, and each entry in headers is sent as one request header.
     */
    @FormUrlEncoded
    @POST("stream-token")
    ApiCall<APIResultCodeMessage<StreamTokenModel>> postStreamToken(
        @FieldMap HashMap<String, String> params,
        @HeaderMap HashMap<String, String> headers
    );

    @FormUrlEncoded
    @POST("leagues")
    ApiCall<APIResultCodeMessage<List<LeaguesModel>>> fetchLeagues(
        @FieldMap HashMap<String, String> params,
        @HeaderMap HashMap<String, String> headers
    );

    @FormUrlEncoded
    @POST("servers")
    ApiCall<APIResultCodeMessage<List<ServersModel>>> fetchServers(
        @FieldMap HashMap<String, String> params,
        @HeaderMap HashMap<String, String> headers
    );

    @FormUrlEncoded
    @POST("app-details")
    ApiCall<APIResultCodeMessage<AppDetailsModel>> fetchAppDetails(
        @FieldMap HashMap<String, String> params,
        @HeaderMap HashMap<String, String> headers
    );

    @FormUrlEncoded
    @POST("schedules")
    ApiCall<APIResultCodeMessage<List<ScheduleModel>>> fetchSchedules(
        @FieldMap HashMap<String, String> params,
        @HeaderMap HashMap<String, String> headers
    );
}
