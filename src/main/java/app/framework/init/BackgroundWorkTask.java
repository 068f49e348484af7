/*
 * Runnable that does one of two jobs, chosen by kind, with its inputs held in the untyped first
 * and second slots that the constructors fill. Kind 0 runs startup work with a Context and
 * PreferenceStore. It starts location tracking when consent, registration, an availability check
 * and a location permission all allow it. It then enqueues a daily network-bound periodic worker
 * as unique work. When online, it compares the stored and current network types to decide whether
 * to sync framework data. Kind 2 sends the current screen, or an empty one, to a bound measurement
 * service and logs when that fails.
 */
package app.framework.init;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.store.PreferenceStore;
import app.util.RuntimeFlags;
import com.renvolia.framework.utils.connectivity.NetworkUtils;
import app.util2.TimeConstants;

import location.LocationTracker;

import measurement.LogChannels;
import measurement.MeasurementService;
import measurement.MeasurementServiceClient;
import measurement.ScreenInfo;
import measurement.ServiceHost;
import measurement.ServiceRegistry2;

import playservices.PlayServicesChecker;

import startup.StartupComponent;

import support.FrameworkSupport;
import compat.ResourcesUtil;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

public final class BackgroundWorkTask implements Runnable {

    /**
     * Holds the Context for kind 0 and the ScreenInfo (or null) for kind 2; run casts it according
     * to kind.
     */
    public final Object first;
    /**
     * Holds the PreferenceStore for kind 0 and the MeasurementServiceClient for kind 2.
     */
    public final Object second;
    /**
     * The first constructor sets 0, which runs the startup work; the second sets 2, which falls to
     * the default branch and sends the screen.
     */
    public final int kind;

    public BackgroundWorkTask(Context context, PreferenceStore storage) {
        this.kind = 0;
        this.first = context;
        this.second = storage;
    }

    /**
     * The screen argument must be a ScreenInfo or null, because run casts it to ScreenInfo.
     */
    public BackgroundWorkTask(MeasurementServiceClient client, Object screen) {
        this.kind = 2;
        this.second = client;
        this.first = screen;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                Context context = (Context)this.first;
                PreferenceStore storage = (PreferenceStore)this.second;
                boolean enabled = storage.isUserConsentGranted();
                // Stays 0 when there is no active network or when its type is none of those
                // handled below.
                int connectionType = 0;
                // Location tracking is considered only when the user has consented and the
                // framework is registered.
                if(enabled && storage.isFrameworkRegistered()) {
                    int availability = PlayServicesChecker.instance.checkAvailability(context);
                    int sizeLimit = TimeConstants.smallSizeLimit;
                    // Tracking starts only if the availability result is 0, the restricted flag is
                    // off, and either fine or coarse location is granted (0 is Android's granted
                    // value); one of the two permissions is enough.
                    if(availability == 0 && !RuntimeFlags.restricted
                            && (ResourcesUtil.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                            || ResourcesUtil.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
                        new LocationTracker().start(context, storage);
                    }
                }

                new StartupComponent((Context)this.first);

                Context workContext = (Context)this.first;
                int workSizeLimit = TimeConstants.smallSizeLimit;
                TimeUnit unit = TimeUnit.HOURS;
                // The period is 24 hours, and the constraint added below lets the worker run only
                // while a network is connected.
                WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(com.norrilor.serendipity.internal.work.DailyWorker.class, 24L, unit);
                builder.addTag("norrilor_lifecycle_work");
                Constraints.Builder constraintsBuilder = new Constraints.Builder();
                constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
                PeriodicWorkRequest request = (PeriodicWorkRequest)((PeriodicWorkRequest.Builder)builder
                        .setConstraints(constraintsBuilder.build())).build();
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(workContext);
                ExistingPeriodicWorkPolicy periodicPolicy = ExistingPeriodicWorkPolicy.REPLACE;
                ExistingWorkPolicy policy = ExistingWorkPolicy.KEEP;
                // Enqueued as unique work under the same name as the tag, with KEEP. If work with
                // that name is still pending, this new request is dropped and the existing
                // schedule stays, so repeated runs do not stack workers.
                new WorkContinuationImpl(workManager, "norrilor_lifecycle_work", policy,
                        Collections.singletonList(request)).enqueue();

                Context networkContext = (Context)this.first;
                PreferenceStore networkStorage = (PreferenceStore)this.second;
                // The rest needs a connection; a stored IP_NETWORK_TYPE of 2 skips it as well.
                if(NetworkUtils.isOnline(networkContext)) {
                    int storedNetworkType = networkStorage.getSecurePrefs().getInt("IP_NETWORK_TYPE", 0);
                    if(storedNetworkType != 2) {
                        // Only used by the stored-type-0 case of the check below.
                        int ipAcornCode = networkStorage.getSecurePrefs().getInt("IP_USER_ACORN_CODE", -1);
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager)networkContext
                                .getSystemService("connectivity")).getActiveNetworkInfo();
                        if(activeNetworkInfo != null) {
                            // Mobile and WiMAX map to 10; Wi-Fi, Bluetooth and Ethernet map to 2.
                            int type = activeNetworkInfo.getType();
                            if(type != 0) {
                                if(type != 1) {
                                    if(type == 6) {
                                        connectionType = 10;
                                    } else if(type == 7 || type == 9) {
                                        connectionType = 2;
                                    }
                                } else {
                                    connectionType = 2;
                                }
                            } else {
                                connectionType = 10;
                            }
                        }

                        // The sync runs unless a stored type 10 meets a current type other than 2,
                        // or a stored type 0 meets an existing IP acorn code. For example, stored
                        // 10 on mobile (10) skips, stored 10 on Wi-Fi (2) syncs, stored 0 with IP
                        // code 5 skips, and stored 0 with no IP code syncs.
                        if((storedNetworkType != 10 || connectionType == 2) && (storedNetworkType != 0 || ipAcornCode == -1)) {
                            // Take the first acorn code found, from the user's own down to the IP based one.
                            int acornCode = networkStorage.getSecurePrefs().getInt("USER_META_ACORN_CODE", -1);
                            if(acornCode == -1) {
                                acornCode = networkStorage.getSecurePrefs().getInt("HOME_HAUNT_USER_ACORN_CODE", -1);
                                if(acornCode == -1) {
                                    acornCode = networkStorage.getSecurePrefs().getInt("CLUSTER_USER_ACORN_CODE", -1);
                                    if(acornCode == -1) {
                                        acornCode = networkStorage.getSecurePrefs().getInt("LOCATION_USER_ACORN_CODE", -1);
                                        if(acornCode == -1) {
                                            acornCode = networkStorage.getSecurePrefs().getInt("IP_USER_ACORN_CODE", -1);
                                            if(acornCode == -1) {
                                                acornCode = -1;
                                            }
                                        }
                                    }
                                }
                            }

                            // When no source holds an acorn code, setHomeFallback(6) is recorded
                            // before the sync.
                            if(acornCode == -1) {
                                networkStorage.setHomeFallback(6);
                            }

                            new FrameworkSupport(1);
                            FrameworkSupport.sync(networkContext, networkStorage);
                        }
                    }
                }

                return;
            }
            default: {
                MeasurementServiceClient client = (MeasurementServiceClient)this.second;
                MeasurementService service = client.service;
                ServiceHost host = client.host;
                // With no bound service nothing is sent, an error is logged, and onServiceCallDone
                // is not called.
                if(service == null) {
                    LogChannels logChannels = ((ServiceRegistry2)host).logChannels;
                    ServiceRegistry2.checkInitialized(logChannels);
                    logChannels.error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo)this.first;
                        // A null screen is still sent, as id 0 with a null name and class; both
                        // calls pass the host context's package name.
                        if(screen == null) {
                            service.sendCurrentScreen(0L, null, null, ((ServiceRegistry2)host).context.getPackageName());
                        } else {
                            service.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass,
                                    ((ServiceRegistry2)host).context.getPackageName());
                        }

                        // Reached only after a successful send; a RemoteException skips this call
                        // and is logged instead.
                        client.onServiceCallDone();
                    } catch (RemoteException e) {
                        LogChannels logChannels = ((ServiceRegistry2)client.host).logChannels;
                        ServiceRegistry2.checkInitialized(logChannels);
                        logChannels.error.logWithValue(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
        }
    }
}
