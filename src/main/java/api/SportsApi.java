package api;

import com.symelia.sonyten.tensports.model.apiresultcodemessage.APIResultCodeMessage;
import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;
import com.symelia.sonyten.tensports.model.league.LeaguesModel;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;
import com.symelia.sonyten.tensports.model.servers.ServersModel;
import com.symelia.sonyten.tensports.model.streamtoken.StreamTokenModel;

import java.util.HashMap;
import java.util.List;

import restapi.Endpoint;
import restapi.FormEncoded;
import restapi.HeaderValues;
import restapi.ParamValues;
import app.network.api.ApiCall;

/**
 * Every endpoint is form-encoded and takes caller-built params and headers. Paths are relative and
 * resolve under the base URL, which ApiClient requires to end in "/". Each result is wrapped in
 * APIResultCodeMessage. The interface must not declare type parameters, because ApiClient rejects
 * them.
 */
public interface SportsApi
{
    @FormEncoded
    @Endpoint("stream-token")
    ApiCall<APIResultCodeMessage<StreamTokenModel>> postStreamToken(
        @ParamValues HashMap<String, String> params,
        @HeaderValues HashMap<String, String> headers
    );

    @FormEncoded
    @Endpoint("leagues")
    ApiCall<APIResultCodeMessage<List<LeaguesModel>>> fetchLeagues(
        @ParamValues HashMap<String, String> params,
        @HeaderValues HashMap<String, String> headers
    );

    @FormEncoded
    @Endpoint("servers")
    ApiCall<APIResultCodeMessage<List<ServersModel>>> fetchServers(
        @ParamValues HashMap<String, String> params,
        @HeaderValues HashMap<String, String> headers
    );

    @FormEncoded
    @Endpoint("app-details")
    ApiCall<APIResultCodeMessage<AppDetailsModel>> fetchAppDetails(
        @ParamValues HashMap<String, String> params,
        @HeaderValues HashMap<String, String> headers
    );

    @FormEncoded
    @Endpoint("schedules")
    ApiCall<APIResultCodeMessage<List<ScheduleModel>>> fetchSchedules(
        @ParamValues HashMap<String, String> params,
        @HeaderValues HashMap<String, String> headers
    );
}
