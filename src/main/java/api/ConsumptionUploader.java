/*
 * Gathers unsent playback records from local storage and turns each one into a request entity with
 * its metadata parsed as JSON. It adds the connectivity and battery events stored between the
 * first and last record's timestamps, then posts the bundle asynchronously to the service layer.
 * Identity and auth token come from the FrameworkData captured from the PreferenceStore at
 * construction, and the reply goes to a ConsumptionCallback wrapped in a NamedRequestCallback.
 * Every store read is done inside the StorageLocks monitor for that store. runSyncTasks separately
 * runs five callables in parallel under one shared 35-second limit.
 */
package api;

import android.content.Context;

import callbacks.ConsumptionCallback;
import util.ListFactory;
import network.ServiceProvider;
import app.store.PreferenceStore;
import storage.ConnectivityEventStore;
import app.storage.ConsumptionDatabase;
import storage.DeviceEventStore;
import storage.StorageLocks;
import tasks.BatteryTask;
import tasks.ConnectivityTask;
import tasks.UploadTask;
import app.util2.DateUtils;
import app.util2.Defaults;
import info.DeviceInfo;
import app.util2.ListUtils;
import app.util2.TimeConstants;

import com.norrilor.serendipity.internal.consumption.model.ContainerConsumption;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestServiceLayer;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumption;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumptionBattery;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumptionConnectivity;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumptionEntity;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;
import com.norrilor.serendipity.internal.storage.model.ConnectivityEvent;
import com.norrilor.serendipity.internal.storage.model.ContainerDeviceEvent;
import com.google.android.gms.internal.measurement.z_2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public final class ConsumptionUploader {

    /**
     * Shared static monitor open to other classes; the methods in this class synchronize on the
     * StorageLocks monitors, not on this object.
     */
    public static final Object lock = new Object();

    public final Context context;

    public final PreferenceStore store;

    /**
     * Snapshot taken once in the constructor, so sendConsumptions uses the client id, framework id
     * and token stored at that moment unless this field is reassigned.
     */
    public FrameworkData framework;

    public ConsumptionUploader(Context context, PreferenceStore store) {
        this.context = context;
        this.store = store;
        this.framework = store.getFrameworkData();
    }

    /**
     * Returns true as soon as a request has been enqueued for a non-empty batch, and false when
     * there was nothing unsent; true says nothing about whether the upload later succeeds, which
     * only the callback learns.
     */
    public boolean sendConsumptions() {
        RetrofitConsumption consumptionData = null;
        List<ContainerConsumption> consumptions;
        // The read is done under StorageLocks.CONSUMPTION so it cannot interleave with other code
        // holding the same monitor.
        synchronized (StorageLocks.CONSUMPTION) {
            consumptions = new ConsumptionDatabase(context).dequeueUnsent();
        }
        if (ListUtils.isNotEmpty(consumptions)) {
            consumptionData = new RetrofitConsumption();

            consumptions.size();

            // Fill consumption entity list
            ArrayList<RetrofitConsumptionEntity> entities = new ArrayList<>(consumptions.size());
            for (ContainerConsumption consumption : consumptions) {
                String action;
                // Only STOP maps to "ceaseMedia"; every other action value falls through to
                // "commenceMedia".
                switch (consumption.getAction()) {
                    case STOP:
                        action = "ceaseMedia";
                        break;
                    default:
                        action = "commenceMedia";
                        break;
                }
                // The delivery enum is sent as its constant name in lower case.
                String delivery = consumption.getDelivery().name().toLowerCase();
                String mediaAssetId = consumption.getMediaAssetId();
                long playHeadPosition = consumption.getPlayHeadPosition();
                long mediaAssetDuration = consumption.getMediaAssetDuration();

                // Parse the metadata as a single JSON document
                StringReader metaDataReader = new StringReader(consumption.getMetaData().toString());
                JsonElement metaData;
                try {
                    JsonReader jsonReader = new JsonReader(metaDataReader);
                    metaData = JsonParser.parseReader(jsonReader);
                    // A JsonNull result skips the trailing check; otherwise any token after the
                    // first value, as in "{}{}", raises JsonSyntaxException, so the metadata must
                    // be exactly one JSON value.
                    if (!(metaData instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // Gson throws IllegalStateException here when the parsed value is not an object,
                // for example an array or a JSON null, which also aborts the batch.
                JsonObject metaDataObject = metaData.getAsJsonObject();

                String timestamp = DateUtils.formatDate(consumption.getTimestamp());
                String consumptionId = consumption.getConsumptionId();
                RetrofitConsumptionEntity entity = new RetrofitConsumptionEntity(delivery, mediaAssetId, playHeadPosition,
                        action, mediaAssetDuration, metaDataObject, timestamp, consumptionId);
                entity.setConsumptionId(consumption.getConsumptionId());
                entities.add(entity);
            }
            consumptionData.setConsumptionEntities(entities);

            // Figure out the time interval of targeted activity/consumption data entities
            long from = consumptions.get(0).getTimestamp();
            long to = consumptions.get(consumptions.size() - 1).getTimestamp();

            // Activity list is sent empty
            consumptionData.setActivityList(Collections.emptyList());

            // Getting connectivity events and set in consumptionData
            List<ConnectivityEvent> connectivity;
            // Connectivity and battery events are each read under their own store's lock, using
            // the same from/to window.
            synchronized (StorageLocks.CONNECTIVITY) {
                connectivity = new ConnectivityEventStore(context).query(from, to);
            }
            connectivity.size();
            ArrayList<RetrofitConsumptionConnectivity> connectivityList = new ArrayList<>(connectivity.size());
            for (ConnectivityEvent event : connectivity) {
                // Each connectivity event carries one timestamp, and it is sent as both start and
                // end.
                String start = DateUtils.formatDate(event.getTimestamp());
                String end = DateUtils.formatDate(event.getTimestamp());
                String subtype = event.getSubtype();
                connectivityList.add(new RetrofitConsumptionConnectivity(start, end, subtype));
            }
            consumptionData.setConnectivityList(connectivityList);

            // Getting battery events and set in consumptionData
            List<ContainerDeviceEvent> batteryEvents;
            synchronized (StorageLocks.DEVICE) {
                batteryEvents = new DeviceEventStore(context).query(from, to);
            }
            batteryEvents.size();
            ArrayList<RetrofitConsumptionBattery> batteryList = new ArrayList<>(batteryEvents.size());
            for (ContainerDeviceEvent event : batteryEvents) {
                String timestamp = DateUtils.formatDate(event.getTimestamp());
                int batteryPercentage = event.getBatteryPercentage();
                // The battery status is sent as text through String.valueOf.
                String batteryStatus = String.valueOf(event.getBatteryStatus());
                batteryList.add(new RetrofitConsumptionBattery(timestamp, batteryPercentage, batteryStatus));
            }
            consumptionData.setBatteryList(batteryList);
        }

        // Non-null only when the dequeued list had at least one record.
        if (consumptionData != null) {
            String clientId = framework.getClientId();
            String frameworkId = framework.getFrameworkId();
            String sdkVersion = DeviceInfo.getSdkVersion(context);
            String appVersion = DeviceInfo.getAppVersion(context);
            int configVersion = store.getConfigVersion();
            int configRevision = store.getConfigRevision();
            String packageName = context.getPackageName();
            // Header fields combine framework identity, SDK and app versions from DeviceInfo, the
            // stored config version and revision, and the app's package name.
            RequestServiceLayer requestServiceLayer = new RequestServiceLayer(clientId, frameworkId, sdkVersion, appVersion, configVersion, configRevision, packageName);

            requestServiceLayer.setData_consumptions(consumptionData);
            ConsumptionCallback callback = new ConsumptionCallback(this, consumptionData);

            // The call carries the framework's auth token and the fixed strings "core" and
            // "consumption_data" along with the request body.
            Call<Object> call = ServiceProvider.getInstance(store).getService()
                    .post2ServiceLayer(framework.getAuthenticationToken(), requestServiceLayer,
                            "core", "consumption_data");

            Gson gson = new Gson();
            String url = call.request().url().toString();
            gson.toJson(requestServiceLayer);
            // enqueue returns at once; the response is handled on Retrofit's callback path, which
            // receives the same consumptionData that was sent.
            call.enqueue(new NamedRequestCallback(this, "consumption_data", gson, callback));

            return true;

        } else {
            return false;
        }
    }

    /**
     * Runs the sync tasks in parallel and collects their results.
     */
    public void runSyncTasks() {
        // Tasks are listed in a fixed order; invokeAll returns futures in that same order, so
        // results line up with it.
        List<Callable<Boolean>> callables =
                ListFactory.createTaskList();
        callables.add(new UploadTask(this));
        // Two z_2 instances, each built with this uploader and the argument 1, run alongside the
        // named tasks.
        callables.add(new z_2(this, 1));
        callables.add(new com.android.billingclient.api.z_2(this, 1));
        callables.add(new ConnectivityTask(this));
        callables.add(new BatteryTask(this));
        int logLevel = Defaults.LOG_LEVEL;

        List<Boolean> results = new ArrayList<>();
        // The pool has one thread per callable, five here, so no task waits for a free thread.
        ExecutorService service = Executors.newFixedThreadPool(callables.size());
        try {
            // Blocks until every task finishes or 35 seconds pass in total; any task still running
            // then is cancelled.
            List<Future<Boolean>> futures = service.invokeAll(callables, 35L, TimeUnit.SECONDS);
            for(Future<Boolean> future : futures) {
                // get throws on a cancelled or failed task, which jumps to the catch and leaves
                // later futures unread, so results may hold fewer than five entries.
                Boolean result = future.get();
                results.add(result);
            }
        } catch (ExecutionException | CancellationException | InterruptedException ex) {
            // Interruption, task failure and cancellation are all absorbed here, and the method
            // returns normally.
            int errorLogLevel = Defaults.LOG_LEVEL;
        } finally {
            // Runs on every path so the pool's threads are released; by this point invokeAll has
            // already finished or cancelled every task.
            service.shutdown();
        }

        int traceLevel = TimeConstants.TRACE_LEVEL;
        System.nanoTime();
        // True only when at least one collected result is false; an empty list gives false.
        boolean sync = ListUtils.isNotEmpty(results) && results.contains(false);
    }
}
