/*
 * Runnable that carries one of several small jobs, chosen by kind, with its inputs in three
 * untyped slots. Kind 0 hands a push payload map to the push handler when the framework is
 * registered and consent is granted. Kind 1 replays lifecycle callbacks on a LifecycleCallback up
 * to a fragment's recorded state. Kind 2 queries the install referrer service after the
 * worker-thread check. Any other kind sends default event parameters to a measurement service.
 */
package app.framework.init;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.measurement.internal.zzq;

import app.store.PreferenceStore;
import app.util2.TimeConstants;
import serendipity.push.SerendipityPushHandler;

import lifecycle.CallbackFragment;

import java.util.Map;

import measurement.LogChannels;
import measurement.MeasurementService;
import measurement.MeasurementServiceClient;
import measurement.ReferrerReader;
import measurement.ReferrerServiceConnection;
import measurement.ServiceHost;
import measurement.ServiceRegistry2;
import measurement.WorkerScheduler;

import org.json.JSONException;

public final class DispatchTask implements Runnable {

    /**
     * The slot types depend on kind. For 0, arg1 is the PreferenceStore, arg2 the Context and
     * target the map. For 1, target is the fragment, arg1 the callback and arg2 the saved-state
     * key. For 2, target is the connection and arg1 the referrer service. Otherwise target is the
     * client, arg1 the zzq and arg2 the Bundle.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object target;
    public final int kind;

    public DispatchTask(Object target, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Builds a kind 0 task; note that the map goes into target, not arg1.
     */
    public DispatchTask(PreferenceStore storage, Context context, Map map) {
        this.kind = 0;
        this.arg1 = storage;
        this.arg2 = context;
        this.target = map;

    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                PreferenceStore storage = (PreferenceStore)this.arg1;
                // Both the registration and the consent flag must be set; otherwise the payload is
                // dropped without handling.
                if (storage.isFrameworkRegistered()) {
                    if (storage.isUserConsentGranted()) {
                        SerendipityPushHandler pushHandler = new SerendipityPushHandler((Context) this.arg2, storage);
                        try {
                            pushHandler.handlePinpointPush((Map) this.target);
                        } catch (JSONException e) {
                            int sizeLimit = TimeConstants.smallSizeLimit;
                        }
                    }
                }
                return;
            }
            case 1: {
                CallbackFragment fragment = (CallbackFragment)this.target;
                // Each threshold of fragment.state replays one more callback, in order. For
                // example, state 3 gives onCreate, onStart and onResume, and state 0 gives none.
                if (fragment.state > 0) {
                    LifecycleCallback callback = (LifecycleCallback)this.arg1;
                    Bundle savedState;
                    // The saved bundle is looked up under the key in arg2; with no saved state the
                    // callback is created from null.
                    if (fragment.savedState != null) {
                        savedState = fragment.savedState.getBundle((String)this.arg2);
                    } else {
                        savedState = null;
                    }

                    callback.onCreate(savedState);
                }
                if (fragment.state >= 2) {
                    ((LifecycleCallback)this.arg1).onStart();
                }
                if (fragment.state >= 3) {
                    ((LifecycleCallback)this.arg1).onResume();
                }
                if (fragment.state >= 4) {
                    ((LifecycleCallback)this.arg1).onStop();
                }
                if (fragment.state >= 5) {
                    ((LifecycleCallback)this.arg1).getClass();
                }
                return;
            }
            case 2: {
                ReferrerServiceConnection connection = (ReferrerServiceConnection)this.target;
                ReferrerReader reader = connection.reader;
                k0_2 referrerService = (k0_2)this.arg1;
                ServiceRegistry2 registry = reader.registry;
                WorkerScheduler scheduler = registry.scheduler;
                LogChannels logChannels = registry.logChannels;
                // The scheduler must be initialised, and this must pass its worker-thread check,
                // before the remote call.
                ServiceRegistry2.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                Bundle request = new Bundle();
                // The request identifies this app to the referrer service by its package name.
                request.putString("package_name", connection.packageName);

                try {
                    // A null reply and any exception from the call are each logged to the error
                    // channel; neither is rethrown here.
                    if (referrerService.k3(request) == null) {
                        ServiceRegistry2.checkInitialized(logChannels);
                        logChannels.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    ServiceRegistry2.checkInitialized(logChannels);
                    String message = e.getMessage();
                    logChannels.error.logWithValue(message, "Exception occurred while retrieving the Install Referrer");
                }
                WorkerScheduler currentScheduler = registry.scheduler;
                ServiceRegistry2.checkInitialized(currentScheduler);
                currentScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            default: {
                MeasurementServiceClient client = (MeasurementServiceClient)this.target;
                MeasurementService service = client.service;
                ServiceHost host = client.host;
                // Without a bound service nothing is sent and only an error is logged.
                if (service == null) {
                    LogChannels logChannels = ((ServiceRegistry2)host).logChannels;
                    ServiceRegistry2.checkInitialized(logChannels);
                    logChannels.error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        // A null zzq makes checkNotNull throw before the remote call, and that
                        // exception is not caught here; only a RemoteException from the send is
                        // caught and logged.
                        Preconditions.checkNotNull((zzq)this.arg1);
                        service.sendDefaultEventParameters((Bundle)this.arg2, (zzq)this.arg1);
                    } catch (RemoteException e) {
                        LogChannels logChannels = ((ServiceRegistry2)host).logChannels;
                        ServiceRegistry2.checkInitialized(logChannels);
                        logChannels.error.logWithValue(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
        }
    }
}
