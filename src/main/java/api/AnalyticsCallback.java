/*
 * Handles the reply to an analytics upload made by ConsumptionUploader and passes the outcome to
 * the supplied MultiHandler2. A successful HTTP reply calls its onSuccess. A network failure or a
 * non-success status calls its onFailure and stores an APIError record tagged "analytics" under
 * today's day of year, through the owner's preference store.
 */
package api;

import app.util2.DateUtils;

import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ListFactory;

public final class AnalyticsCallback implements Callback<Object> {
    public final MultiHandler2 callback;
    public final ConsumptionUploader owner;

    public AnalyticsCallback(ConsumptionUploader owner, MultiHandler2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable throwable) {
        Object obj = ConsumptionUploader.lock;
        throwable.getMessage();
        this.callback.onFailure();
        // A network failure has no HTTP status, so the record uses 499 as its code. The error is
        // serialised to JSON and saved under the current day of year.
        this.owner.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.owner.context, new Gson().toJson(new APIError("analytics", 499, DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Object obj = ConsumptionUploader.lock;
        if (response.isSuccessful()) {
            response.raw().code();
            Object body = response.body();
            new Gson().toJson(body);
            this.callback.onSuccess();
            return;
        }
        response.raw().code();
        response.toString();
        ListFactory.logResponse(response);
        // Only a received non-success reply sets the lock-down expiry; onFailure does not.
        this.owner.store.setLockDownExpiry();
        this.callback.onFailure();
        // Here the record carries the real status of the reply.
        this.owner.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.owner.context, new Gson().toJson(new APIError("analytics", response.raw().code(), DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }
}
