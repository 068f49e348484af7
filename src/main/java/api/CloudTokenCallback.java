/*
 * Handles the reply to a cloud-token upload made by ConsumptionUploader. Unlike the other upload
 * callbacks it has no completion handler to notify and sets no lock-down expiry. A success only
 * serialises the body with the supplied Gson. A failure only stores an APIError tagged
 * "cloud_token" for today.
 */
package api;

import app.util2.DateUtils;

import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ListFactory;

public final class CloudTokenCallback implements Callback<Object> {
    public final Gson gson;
    public final ConsumptionUploader owner;

    public CloudTokenCallback(ConsumptionUploader owner, Gson gson) {
        this.owner = owner;
        this.gson = gson;
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable throwable) {
        Object obj = ConsumptionUploader.lock;
        throwable.getMessage();
        // A network failure has no HTTP status, so 499 is recorded as the code.
        this.owner.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.owner.context, new Gson().toJson(new APIError("cloud_token", 499, DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Object obj = ConsumptionUploader.lock;
        if (response.isSuccessful()) {
            response.raw().code();
            Object body = response.body();
            this.gson.toJson(body);
            return;
        }
        response.raw().code();
        response.toString();
        ListFactory.logResponse(response);
        // A non-success reply records its actual status code.
        this.owner.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.owner.context, new Gson().toJson(new APIError("cloud_token", response.raw().code(), DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }
}
