/*
 * Generic upload callback: the name passed in becomes the tag on stored APIError records. Success
 * calls the ResultCallback's onSuccess. A network failure or a non-success reply calls onFailure
 * and saves an error record for today. Only a non-success reply also sets the lock-down expiry.
 */
package api;

import app.util2.DateUtils;

import callbacks.ResultCallback;

import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ListFactory;

public final class NamedRequestCallback implements Callback<Object> {
    public final ResultCallback callback;
    public final Gson gson;
    public final String name;
    public final ConsumptionUploader owner;

    public NamedRequestCallback(ConsumptionUploader owner, String name, Gson gson, ResultCallback callback) {
        this.owner = owner;
        this.name = name;
        this.gson = gson;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable throwable) {
        Object obj = ConsumptionUploader.lock;
        throwable.getMessage();
        this.callback.onFailure();
        // With no HTTP reply there is no status, so 499 is recorded as the code.
        this.owner.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.owner.context, new Gson().toJson(new APIError(this.name, 499, DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Object obj = ConsumptionUploader.lock;
        if (response.isSuccessful()) {
            response.raw().code();
            Object body = response.body();
            this.gson.toJson(body);
            this.callback.onSuccess();
            return;
        }
        response.raw().code();
        response.toString();
        ListFactory.logResponse(response);
        // The expiry is stored before the callback runs, so code triggered by onFailure already
        // sees the new value in the store.
        this.owner.store.setLockDownExpiry();
        this.callback.onFailure();
        // The record carries the caller's name and the actual status of the reply.
        this.owner.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.owner.context, new Gson().toJson(new APIError(this.name, response.raw().code(), DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }
}
