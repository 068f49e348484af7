/*
 * Handles the reply to the registration request, the first step of framework initialisation. On
 * success it stores the framework id and password in FrameworkData, persists it, clears the teapot
 * expiry and sends the authentication request, whose reply AuthenticationCallback handles. On
 * failure it saves an APIError tagged "registration" and reports an error to the listener. The
 * error is REGISTER_FAIL in general, or TEAPOT for HTTP 418, which also sets a random teapot
 * expiry.
 */
package api;

import android.content.Context;

import app.framework.init.FrameworkInitTask.InitErrorListener;
import app.store.PreferenceStore;
import app.util2.DateUtils;
import app.util2.Defaults;

import com.norrilor.serendipity.internal.servicelayer.enums.FrameworkInitialisationError;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseRegistration;
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;
import com.google.gson.Gson;

import java.util.Random;

import network.ServiceProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ListFactory;

public final class RegistrationCallback implements Callback<ResponseRegistration> {
    public final Context context;
    public final FrameworkData frameworkData;
    public final FrameworkInitialiser handler;
    public final PreferenceStore store;
    public final InitErrorListener statusNotifier;

    public RegistrationCallback(FrameworkInitialiser handler, Context context, PreferenceStore store, FrameworkData frameworkData, InitErrorListener statusNotifier) {
        this.handler = handler;
        this.context = context;
        this.store = store;
        this.frameworkData = frameworkData;
        this.statusNotifier = statusNotifier;
    }

    @Override
    public final void onFailure(Call<ResponseRegistration> call, Throwable throwable) {
        int i = Defaults.defaultValue;
        System.nanoTime();
        throwable.getMessage();
        this.statusNotifier.reportError(FrameworkInitialisationError.REGISTER_FAIL);
        // A network failure has no HTTP status, so 499 is recorded, and only REGISTER_FAIL is
        // reported.
        this.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.context, new Gson().toJson(new APIError("registration", 499, DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
    }

    @Override
    public final void onResponse(Call<ResponseRegistration> call, Response<ResponseRegistration> response) {
        int i = Defaults.defaultValue;
        System.nanoTime();
        if (response.isSuccessful()) {
            this.handler.getClass();
            response.raw().code();
            ResponseRegistration body = response.body();
            new Gson().toJson(body);
            // The credentials must be in FrameworkData before it is persisted and before the
            // authentication request reads them back out.
            this.frameworkData.setFrameworkId(body.getFrameworkID());
            this.frameworkData.setPassword(body.getFrameworkPassword());
            this.store.setFrameworkData(this.frameworkData);
            // Setting the teapot expiry to 0 clears any hold left by an earlier 418, since
            // registration has now succeeded.
            this.store.setTeapotExpiry(0L);
            // The request is built from the client id and from the framework id and password just
            // stored, plus the stored config version and revision and the app's package name.
            RequestAuthentication authentication = new RequestAuthentication(this.frameworkData.getClientId(), this.frameworkData.getFrameworkId(), this.frameworkData.getPassword(), this.store.getConfigVersion(), this.store.getConfigRevision(), this.context.getPackageName());
            authentication.toString();
            Call<ResponseAuthentication> authCall = ServiceProvider.provide(this.store).getService().auth(authentication);
            System.nanoTime();
            // The same handler, store, FrameworkData and listener are passed on, so authentication
            // updates the same objects.
            authCall.enqueue(new AuthenticationCallback(this.handler, this.context, this.store, this.frameworkData, this.statusNotifier));
            return;
        }
        this.handler.getClass();
        response.raw().code();
        response.toString();
        ListFactory.logResponse(response);
        // The error is saved before the 418 check, so every non-success reply is recorded, 418
        // included.
        this.store.savePoi(DateUtils.getDayOfYear(System.currentTimeMillis()), this.context, new Gson().toJson(new APIError("registration", response.raw().code(), DateUtils.formatDate(System.currentTimeMillis()), 1), APIError.class));
        // A 418 reply puts registration on hold for a randomised period
        if (response.raw().code() == 418) {
            // nextInt(10800) yields 0 to 10799, so the stored value lies between 10800 and 21599;
            // for example, a draw of 500 gives 11300.
            this.store.setTeapotExpiry(new Random().nextInt(10800) + 10800);
        }
        // A 418 maps to TEAPOT and any other status to REGISTER_FAIL. The listener is told last,
        // after the error record and the expiry are stored.
        this.statusNotifier.reportError(response.raw().code() != 418 ? FrameworkInitialisationError.REGISTER_FAIL : FrameworkInitialisationError.TEAPOT);
    }
}
