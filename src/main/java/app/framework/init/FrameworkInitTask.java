/*
 * Starts the framework's server handshake once a stored expiry time has passed. It first records
 * the install flag and client API in preferences. It then picks one step from the stored framework
 * data: register when there is none, authenticate when the auth token is blank, or fetch TCF
 * defaults when FrameworkSupport says they are due. Each step is an asynchronous Retrofit call
 * whose callback gets the initialiser, context, a fresh PreferenceStore and an InitErrorListener,
 * and the chain continues in those callbacks. When no step applies, TCF_FAIL goes to the listener.
 */
package app.framework.init;

import android.content.Context;
import android.os.Build;

import com.norrilor.serendipity.api.initialise.ClientConfiguration;
import com.norrilor.serendipity.internal.servicelayer.enums.FrameworkInitialisationError;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestRegistration;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseAuthentication;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseRegistration;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseTcf;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;

import java.io.File;

import app.storage.ActionLock;

import api.AuthenticationCallback;
import api.FrameworkInitialiser;
import api.RegistrationCallback;
import api.TcfCallback;

import app.store.PreferenceStore;
import info.DeviceInfo;
import app.util2.StringUtils;

import callback.ResultListener;

import api.ApiClient;

import retrofit2.Call;

import support.FrameworkSupport;

public final class FrameworkInitTask implements Runnable {
    public final ClientConfiguration config;
    public final Context context;
    public final PreferenceStore storage;

    public FrameworkInitTask(PreferenceStore storage, Context context, ClientConfiguration config) {
        this.storage = storage;
        this.context = context;
        this.config = config;
    }

    @Override
    public final void run() {
        FrameworkSupport support = new FrameworkSupport(1);
        // The value is in milliseconds and compared with the wall clock; a missing key reads 0, so
        // a store without it always passes the check.
        long teapotExpiry = this.storage.getSecurePrefs().getLong("TEAPOT_EXPIRY", 0L);
        // Nothing is started before the stored expiry time has passed.
        if (System.currentTimeMillis() >= teapotExpiry) {
            Context context = this.context;
            ClientConfiguration config = this.config;
            InitErrorListener listener = new InitErrorListener();
            FrameworkInitialiser initialiser = (FrameworkInitialiser) support.initialiser;
            synchronized (ActionLock.countsLock) {
                File databasePath = context.getDatabasePath("analytics_counts.db");
                if (databasePath != null) {
                    databasePath.exists();
                }
            }
            context.getSharedPreferences("norrilor_quick_shared_preferences", 0).getBoolean("IS_NEW_INSTALLATION", false);
            // Set to true on every run that gets past the expiry check; apply() writes it to disk
            // asynchronously.
            context.getSharedPreferences("norrilor_quick_shared_preferences", 0).edit()
                    .putBoolean("IS_NEW_INSTALLATION", true).apply();
            // This new store over the same context, not this.storage, is what the requests and
            // callbacks below use.
            PreferenceStore store = new PreferenceStore(context);
            // Written before any request is created from this store below.
            store.setClientApi(config.getClientApi());
            FrameworkData data = store.getFrameworkData();
            if (data == null) {
                // Not registered yet.
                FrameworkData newData = new FrameworkData(config);
                // The registration carries device and install ids, the OS release, manufacturer,
                // model and package name; a missing signature is sent as an empty string.
                String signature = newData.getClientConfiguration().getSignature();
                RequestRegistration registration = new RequestRegistration(newData.getClientId(), newData.getSecret(),
                        DeviceInfo.getDeviceId(context), DeviceInfo.getInstallId(context),
                        signature == null ? "" : signature, "Android", Build.VERSION.RELEASE, Build.MANUFACTURER,
                        Build.MODEL, context.getPackageName());
                registration.toString();
                Call<ResponseRegistration> call = ApiClient.create(store).service.register(registration);
                System.nanoTime();
                // enqueue returns at once; RegistrationCallback carries the flow on with newData,
                // which this method does not save.
                call.enqueue(new RegistrationCallback(initialiser, context, store, newData, listener));
            } else if (!StringUtils.isNotBlank(data.getAuthenticationToken())) {
                // Registered but without an authentication token.
                RequestAuthentication authentication = new RequestAuthentication(data.getClientId(),
                        data.getFrameworkId(), data.getPassword(), store.getConfigVersion(), store.getConfigRevision(),
                        context.getPackageName());
                authentication.toString();
                // Authentication reuses the stored client id, framework id and password, together
                // with the stored config version and revision.
                Call<ResponseAuthentication> call = ApiClient.create(store).service.auth(authentication);
                System.nanoTime();
                call.enqueue(new AuthenticationCallback(initialiser, context, store, data, listener));
            } else if (FrameworkSupport.shouldFetchTcfDefaults(context, store)) {
                // Reached only with a non-blank token; this request is keyed by the client id
                // alone.
                Call<ResponseTcf> tcfDefaults = ApiClient.create(store).service.getTcfDefaults(data.getClientId());
                System.nanoTime();
                tcfDefaults.enqueue(new TcfCallback(initialiser, context, store, listener));
            } else {
                // Reached when a token exists but TCF defaults are not due; it is still reported
                // as TCF_FAIL.
                listener.reportError(FrameworkInitialisationError.TCF_FAIL);
            }
        }
    }

    /**
     * Handed to every callback above for reporting an initialisation error.
     */
    public final class InitErrorListener implements ResultListener<FrameworkInitialisationError> {
        /** The start this listener reports for. */
        public final FrameworkInitTask initialiser = FrameworkInitTask.this;

        public InitErrorListener() {
        }

        // Only the kind of the error is read; nothing else is done with it.
        public void reportError(FrameworkInitialisationError error) {
            error.ordinal();
        }
    }
}
