/*
 * Handles the reply to the authentication request, which RegistrationCallback sends after a
 * successful registration. On success it copies the token and its lifetime into the shared
 * FrameworkData and persists both through the PreferenceStore. It then requests TCF defaults for
 * the client id and hands control to TcfCallback, passing the same handler, context, store and
 * listener. On a network failure or a non-success status it reports AUTHENTICATION_FAIL,
 * increments today's "count_auth" counter and saves an APIError tagged "authorisation".
 */
package api;

import android.content.Context;

import app.framework.init.FrameworkInitTask.InitErrorListener;
import app.store.PreferenceStore;
import app.util2.DateUtils;
import app.util2.Defaults;
import app.storage.ActionLock;
import app.storage.AnalyticsCountsHelper;


import com.norrilor.serendipity.internal.servicelayer.enums.FrameworkInitialisationError;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseTcf;
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;
import com.google.gson.Gson;

import network.ServiceProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ListFactory;

public final class AuthenticationCallback implements Callback<ResponseAuthentication> {
    public final Context context;
    public final FrameworkData frameworkData;
    public final FrameworkInitialiser handler;
    public final PreferenceStore store;
    public final InitErrorListener statusNotifier;

    public AuthenticationCallback(FrameworkInitialiser handler, Context context, PreferenceStore store, FrameworkData frameworkData, InitErrorListener statusNotifier) {
        this.handler = handler;
        this.context = context;
        this.store = store;
        this.frameworkData = frameworkData;
        this.statusNotifier = statusNotifier;
    }

    @Override
    public final void onFailure(Call<ResponseAuthentication> call, Throwable throwable) {
        int i = Defaults.defaultValue;
        System.nanoTime();
        throwable.getMessage();
        ((InitErrorListener) this.statusNotifier).reportError(FrameworkInitialisationError.AUTHENTICATION_FAIL);
        int day = DateUtils.getDayOfYear(System.currentTimeMillis());
        // Count the failed authentication for today
        synchronized (ActionLock.countsLock) {
            new AnalyticsCountsHelper(this.context).incrementCount(day, "count_auth");
        }
        // A network failure has no HTTP status, so the record uses 499 as its code.
        this.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.context, new Gson().toJson(new APIError("authorisation", 499, DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }

    @Override
    public final void onResponse(Call<ResponseAuthentication> call, Response<ResponseAuthentication> response) {
        int i = Defaults.defaultValue;
        System.nanoTime();
        if (response.isSuccessful()) {
            this.handler.getClass();
            response.raw().code();
            ResponseAuthentication body = response.body();
            new Gson().toJson(body);
            // Token and expiry go into the shared FrameworkData before it is persisted, so the
            // stored copy includes them.
            this.frameworkData.setAuthenticationToken(body.getAuthenticationToken());
            this.frameworkData.setExpiresIn(body.getExpiresIn());
            // The raw expiresIn value from the reply is also stored on its own through
            // setTokenExpiry.
            this.store.setTokenExpiry(body.getExpiresIn());
            this.store.setFrameworkData(this.frameworkData);
            // The next step of the chain is built only on this success path, using the service
            // from ServiceProvider and the stored client id.
            Call<ResponseTcf> tcfDefaults = ServiceProvider.provide(this.store).getService().getTcfDefaults(this.frameworkData.getClientId());
            System.nanoTime();
            // Enqueueing is asynchronous: this method returns at once and TcfCallback carries
            // initialisation on.
            tcfDefaults.enqueue(new TcfCallback(this.handler, this.context, this.store, this.statusNotifier));
            return;
        }
        response.raw().code();
        response.toString();
        ListFactory.logResponse(response);
        ((InitErrorListener) this.statusNotifier).reportError(FrameworkInitialisationError.AUTHENTICATION_FAIL);
        int day = DateUtils.getDayOfYear(System.currentTimeMillis());
        // Count the failed authentication for today
        synchronized (ActionLock.countsLock) {
            new AnalyticsCountsHelper(this.context).incrementCount(day, "count_auth");
        }
        // Unlike onFailure, the record here carries the actual HTTP status of the reply, for
        // example 401.
        this.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.context, new Gson().toJson(new APIError("authorisation", response.raw().code(), DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }
}
