/*
 * Declares the web API endpoints as a Retrofit interface: a Retrofit instance built with a base
 * URL and converters turns each method into a Call, and the request goes out only when that Call
 * is executed or enqueued. auth, register, getDefaultAcorn and getTcfDefaults send no
 * Authentication-Token header, while every other method takes the token as its first argument.
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. Null query and header values are left out of the request by
 * Retrofit.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.webapi;

import com.norrilor.serendipity.internal.servicelayer.ResponsePostcode;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestAnalytics;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestRegistration;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestServiceLayer;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestSessions;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseClientPoi;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseDefaultSocioeconomic;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponsePOI;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseProfiles;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseRegistration;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseSocioeconomic;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseTcf;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface maps the web API endpoints to retrofit methods for internal use.
 */
public interface WebAPIService {

    @POST("/mobile/api/v1.0/fwm/get_auth_token")
    Call<ResponseAuthentication> auth(@Body RequestAuthentication body);

    @POST("/mobile/api/v1.0/fwm/register")
    Call<ResponseRegistration> register(@Body RequestRegistration body);

    /**
     * Uploads a raw OkHttp RequestBody, so the caller sets its content type and encoding; the DATE
     * header value and both query values are sent exactly as given.
     */
    @PUT("/mobile/api/v1.0/files/event")
    Call<Object> sendSensorData(@Header("Authentication-Token") String authToken,
                                @Header("DATE") String date,
                                @Query("client_id") String clientId,
                                @Query("framework_id") String frameworkId,
                                @Body RequestBody body);

    /**
     * The response is typed as Object, so this call hands back no model class with typed fields.
     */
    @POST("/mobile/api/v1.0/core/app_session")
    Call<Object> sendSessions(@Header("Authentication-Token") String authToken, @Body RequestSessions body);

    /**
     * Both path segments come from caller strings, e.g. type "geo" and name "x" give
     * /mobile/api/v1.0/geo/x; Retrofit URL-encodes each value and throws IllegalArgumentException
     * if either one is null.
     */
    @POST("/mobile/api/v1.0/{type}/{name}")
    Call<Object> post2ServiceLayer(@Header("Authentication-Token") String authToken,
                                   @Body RequestServiceLayer body,
                                   @Path("type") String type,
                                   @Path("name") String name);

    /**
     * The postcode goes out as a query value, and Retrofit URL-encodes it, so a space inside it is
     * encoded rather than breaking the URL.
     */
    @GET("/mobile/api/v1.0/geo/get_socioeconomic_code_from_postcode")
    Call<ResponsePostcode> getAcornFromPostcode(@Header("Authentication-Token") String authToken,
                                                @Query("client_id") String clientId,
                                                @Query("postcode") String postcode);

    /**
     * Each element of tileIds becomes its own tile_id parameter, so ["a","b"] yields
     * tile_id=a&tile_id=b, and an empty list adds no tile_id at all.
     */
    @GET("/mobile/api/v1.0/fwm/get_geo_points")
    Call<ResponsePOI> getGeoPoints(@Header("Authentication-Token") String authToken,
                                   @Query("client_id") String clientId,
                                   @Query("framework_id") String frameworkId,
                                   @Query("tile_id") List<String> tileIds);

    /**
     * Repeats tile_id once per list element in the same way as getGeoPoints, and adds set_id,
     * which Retrofit leaves out when it is null.
     */
    @GET("/mobile/api/v1.0/fwm/get_geo_points_for_client")
    Call<ResponseClientPoi> getClientGeoPoints(@Header("Authentication-Token") String authToken,
                                               @Query("client_id") String clientId,
                                               @Query("framework_id") String frameworkId,
                                               @Query("set_id") String setId,
                                               @Query("tile_id") List<String> tileIds);

    @POST("/mobile/api/v1.0/fwm/analytics")
    Call<Object> sendFrameworkAnalytics(@Header("Authentication-Token") String authToken, @Body RequestAnalytics body);

    /**
     * version is a primitive int, so it is always sent, even as 0, unlike the String queries,
     * which drop out when null; tileIds repeats as in getGeoPoints.
     */
    @GET("/mobile/api/v1.0/fwm/get_socioeconomic_codes")
    Call<ResponseSocioeconomic> getSocioeconomicCodes(@Header("Authentication-Token") String authToken,
                                                      @Query("client_id") String clientId,
                                                      @Query("version") int version,
                                                      @Query("classification") String classification,
                                                      @Query("tile_id") List<String> tileIds);

    /**
     * Sends only the fixed path, with no header, query or body.
     */
    @GET("/mobile/api/v1.0/profile/get_default_profiles")
    Call<ResponseDefaultSocioeconomic> getDefaultAcorn();

    /**
     * Shares its path and query parameters with getFWExportDataId; the two differ only in the HTTP
     * method.
     */
    @DELETE("/mobile/api/v1.0/fwm/framework_data")
    Call<Object> deleteFramework(@Header("Authentication-Token") String authToken,
                                          @Query("client_id") String clientId,
                                          @Query("framework_id") String frameworkId);

    @GET("/mobile/api/v1.0/fwm/framework_data")
    Call<Object> getFWExportDataId(@Header("Authentication-Token") String authToken,
                                          @Query("client_id") String clientId,
                                          @Query("framework_id") String frameworkId);

    /**
     * The Java parameter is named version, but it goes out under the cvcql_version query key.
     */
    @GET("/mobile/api/v1.0/profile/get_definitions")
    Call<ResponseProfiles> getProfiles(@Header("Authentication-Token") String authToken,
                                       @Query("client_id") String clientId,
                                       @Query("framework_id") String frameworkId,
                                       @Query("cvcql_version") String version);

    /**
     * Sends only client_id, with no Authentication-Token header.
     */
    @GET("/mobile/api/v1.0/fwm/tcf_vendor_restrictions")
    Call<ResponseTcf> getTcfDefaults(@Query("client_id") String clientId);
}
