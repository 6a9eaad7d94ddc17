/*
 * Retrofit interface for the user endpoints: five login variants, an OAuth start and a push-token
 * upload, each sending its argument as the request body through Retrofit's configured converter.
 * Retrofit builds the implementation at runtime, and it can only create the login and OAuth
 * methods if a call adapter for NyxCall is registered on the Retrofit instance.
 */
package net.garvolia.android.api;

import net.garvolia.android.api.adapters.NyxCall;
import net.garvolia.android.entity.data.LoginRequestEmail;
import net.garvolia.android.entity.data.LoginRequestFB;
import net.garvolia.android.entity.data.LoginRequestGoogle;
import net.garvolia.android.entity.data.LoginRequestLinkedIn;
import net.garvolia.android.entity.data.LoginRequestTiktok;
import net.garvolia.android.entity.data.LoginResponse;
import net.garvolia.android.entity.data.OauthBody;
import net.garvolia.android.entity.data.OauthResponse;
import net.garvolia.android.entity.data.PushTokenWithDeviceDetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface INyxService {

    // USER
    @POST("login")
    NyxCall<LoginResponse> login(
            @Body final LoginRequestEmail request
    );

    /**
     * Posts to the same login path as the email variant; only the body type differs, so the body's
     * contents are all that distinguish the provider on the wire.
     */
    @POST("login")
    NyxCall<LoginResponse> loginFacebook(
            @Body final LoginRequestFB request
    );

    @POST("login")
    NyxCall<LoginResponse> loginGoogle(
            @Body final LoginRequestGoogle request
    );

    @POST("login")
    NyxCall<LoginResponse> loginLinkedIn(
            @Body final LoginRequestLinkedIn request
    );

    @POST("login")
    NyxCall<LoginResponse> loginTikTok(
            @Body final LoginRequestTiktok request
    );

    @POST("start_oauth")
    NyxCall<OauthResponse> startOauth(
            @Body final OauthBody request
    );

    /**
     * Unlike the other methods this returns a plain retrofit2 Call with an untyped Object body, so
     * callers enqueue it with Retrofit's own Callback rather than NyxCallbackInterface.
     */
    @PUT("self/push")
    retrofit2.Call<Object> sendPushToken(
            @Body final PushTokenWithDeviceDetails pushTokenWithDeviceDetails
    );

}
