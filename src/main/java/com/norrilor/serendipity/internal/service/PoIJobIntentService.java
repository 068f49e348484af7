/*
 * Refreshes the stored points of interest around a location passed in the poi_update extra. When
 * the device is online and either Bootstrap.canSync or Logger.shouldRefreshPoi allows it, one
 * request guarded by the shared PoiRefresh.RUNNING flag asks the API for the POIs of a key string
 * computed from the location, and failures are logged as APIError records in the preferences. A
 * successful response is merged into PoiDatabase, replacing geohashes by POI id while keeping
 * stored timestamps, and GeofenceUpdater then runs for the same location. The last-update location
 * is written whether the request succeeds or fails, and also when refreshing is skipped.
 */
package com.norrilor.serendipity.internal.service;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.norrilor.serendipity.internal.modules.location.model.LatLng;
import com.norrilor.serendipity.internal.modules.poi.model.ContainerPOI;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponsePOI;
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;
import com.norrilor.serendipity.internal.servicelayer.serialisable.poi.POI;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import api.ApiClient;
import bootstrap.Bootstrap;
import app.location.GeofenceUpdater;
import logging.Logger;
import util.ListFactory;
import poi.PoiRefresh;
import app.storage.ActionLock;
import app.storage.AnalyticsCountsHelper;
import app.storage.PoiDatabase;
import app.store.PreferenceStore;
import app.util2.DateUtils;
import app.util2.Defaults;
import app.util2.ListUtils;
import com.renvolia.framework.utils.connectivity.NetworkUtils;
import app.util2.StringUtils;
import app.util2.TimeConstants;

import retrofit2.Call;
import retrofit2.Response;

public class PoIJobIntentService extends NorrilorJobIntentService {

    public static final int JOB_ID;

    static {
        JOB_ID = 0;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        final long startNanos = System.nanoTime();
        final long debugTimeStamp = intent.getLongExtra("debug_timestamp", startNanos);
        final int logLevel = Defaults.LOG_LEVEL;
        System.nanoTime();

        // Update the POIs around the given location when requested
        final boolean updateRequested = intent.hasExtra("poi_update");
        if (updateRequested) {
            final Context context = getApplicationContext();
            final LatLng location = (LatLng) intent.getSerializableExtra("poi_update");
            final Object refreshState = PoiRefresh.RUNNING;
            final PreferenceStore store = new PreferenceStore(context);
            // Offline, nothing happens at all: no request is made and the last-update location is
            // left unchanged.
            if (NetworkUtils.isConnected(context)) {
                // When neither check allows a refresh, only the last-update location is stored and
                // no request is sent.
                if (!Bootstrap.canSync(context, store) && !Logger.shouldRefreshPoi(context, store)) {
                    store.setPoiLastUpdate(location);
                } else {
                    // If another refresh already holds the flag, this intent is dropped without
                    // storing the location or sending a request.
                    final AtomicBoolean running = PoiRefresh.RUNNING;
                    // Only one POI refresh may run at a time
                    if (!running.get()) {
                        // The flag is set here and cleared either when the key comes back blank or
                        // after the response has been handled, at the end of this branch.
                        running.set(true);
                        // The request is keyed by the string computed from the location with
                        // argument 10; a blank result aborts the refresh and releases the flag.
                        final String geohash = com.google.android.gms.internal.cast.c_2.d(location, 10).a();
                        if (!StringUtils.isNotBlank(geohash)) {
                            running.set(false);
                        } else {
                            final ArrayList<String> geohashes = new ArrayList<>();
                            geohashes.add(geohash);
                            Pair result;
                            // The labelled block yields a Pair of success flag and response body;
                            // each exit, including the IOException path that leaves via break,
                            // assigns it exactly once.
                            request: {
                                if (!ListUtils.isNotEmpty(geohashes)) {
                                    result = new Pair<>(Boolean.FALSE, null);
                                } else {
                                    // Each attempted request bumps the count_poi counter for the
                                    // current day of year under the COUNTS lock before the call is
                                    // made, so failed requests are counted too.
                                    final int day = DateUtils.getDayOfYear(System.currentTimeMillis());
                                    synchronized (ActionLock.COUNTS) {
                                        new AnalyticsCountsHelper(context).incrementCount(day, "count_poi");
                                    }
                                    final FrameworkData data = store.getFrameworkData();
                                    final Call<ResponsePOI> call = ApiClient.getInstance(store).service
                                            .getGeoPoints(data.getAuthenticationToken(), data.getClientId(),
                                                    data.getFrameworkId(), geohashes);
                                    System.nanoTime();
                                    final Response<ResponsePOI> response;
                                    try {
                                        // The call runs synchronously on this worker thread.
                                        response = call.execute();
                                    } catch (IOException e) {
                                        // An IOException yields no HTTP status, so the error
                                        // record uses the fixed code 499 and the refresh is
                                        // treated as failed.
                                        final int errorLevel = TimeConstants.LOG_LEVEL;
                                        final int errorDay = DateUtils.getDayOfYear(System.currentTimeMillis());
                                        final Gson gson = new Gson();
                                        final String timestamp = DateUtils.formatDate(System.currentTimeMillis());
                                        PreferenceStore.savePoi(errorDay, context,
                                                gson.toJson(new APIError("poi", 499, timestamp, 1), APIError.class));
                                        result = new Pair<>(Boolean.FALSE, null);
                                        break request;
                                    }
                                    System.nanoTime();
                                    if (response.isSuccessful()) {
                                        final ResponsePOI body = response.body();
                                        new Gson().toJson(body);
                                        result = new Pair<>(Boolean.TRUE, body);
                                    } else {
                                        // A non-2xx response passes through
                                        // ListFactory.handleError, sets the lock-down expiry in
                                        // the store, and is logged with its real HTTP code.
                                        final int code = response.code();
                                        ListFactory.handleError(response);
                                        store.setLockDownExpiry();
                                        final int errorDay = DateUtils.getDayOfYear(System.currentTimeMillis());
                                        final Gson gson = new Gson();
                                        final String timestamp = DateUtils.formatDate(System.currentTimeMillis());
                                        PreferenceStore.savePoi(errorDay, context,
                                                gson.toJson(new APIError("poi", code, timestamp, 1), APIError.class));
                                        result = new Pair<>(Boolean.FALSE, null);
                                    }
                                }
                            }
                            // On success the location is stored before the body is checked, so a
                            // null body or an empty POI list still counts as an update but leaves
                            // the database and geofences unchanged.
                            if ((Boolean) result.first) {
                                store.setPoiLastUpdate(location);
                                final ResponsePOI responsePOI = (ResponsePOI) result.second;
                                if (responsePOI != null) {
                                    final List<POI> pois = responsePOI.getPois();
                                    if (ListUtils.isNotEmpty(pois)) {
                                        final HashMap poiGeohashes = new HashMap<>();
                                        // Ids are map keys, so if the response lists one id twice
                                        // the later geohash wins.
                                        for (POI poi : pois) {
                                            poiGeohashes.put(poi.getPoiId(), poi.getGeohash());
                                        }
                                        if (!poiGeohashes.isEmpty()) {
                                            Pair stored;
                                            // Loading and deleting happen together under the POI
                                            // lock; the table stays empty until the merged rows
                                            // are inserted below.
                                            synchronized (ActionLock.POI) {
                                                final PoiDatabase database = new PoiDatabase(context);
                                                stored = database.loadAll();
                                                database.deleteAll();
                                            }
                                            final Map storedGeohashes = (Map) stored.first;
                                            storedGeohashes.size();
                                            // The stored pair holds id-to-geohash in first and
                                            // id-to-timestamp in second.
                                            final Map storedTimestamps = (Map) stored.second;
                                            storedTimestamps.size();
                                            // Merge the received POIs into the stored ones
                                            for (Map.Entry entry : (Set<Map.Entry>) poiGeohashes.entrySet()) {
                                                // Received geohashes overwrite stored ones with the
                                                // same id, and stored ids missing from the response
                                                // are kept: stored A→g1 (ts 5), B→g2 (ts 7) merged
                                                // with received A→g3, C→g4 gives rows A→g3 ts 5,
                                                // B→g2 ts 7, C→g4 ts 0.
                                                storedGeohashes.put(entry.getKey(), entry.getValue());
                                            }
                                            storedGeohashes.size();
                                            final int count = storedGeohashes.size();
                                            final ArrayList containers = new ArrayList<>(count);
                                            for (Map.Entry entry : (Set<Map.Entry>) storedGeohashes.entrySet()) {
                                                final String poiId = (String) entry.getKey();
                                                // Ids with no stored timestamp, such as newly
                                                // received ones, start at 0.
                                                final long timestamp = storedTimestamps.containsKey(poiId)
                                                        ? ((Long) storedTimestamps.get(poiId)).longValue() : 0L;
                                                final String poiGeohash = (String) entry.getValue();
                                                containers.add(new ContainerPOI(poiId, poiGeohash, timestamp));
                                            }
                                            containers.size();
                                            synchronized (ActionLock.POI) {
                                                new PoiDatabase(context).insertPois(containers);
                                            }
                                            final int updateLevel = TimeConstants.LOG_LEVEL;
                                            final Object geofenceLock = GeofenceUpdater.LOCK;
                                            // Geofences are updated for the same location only
                                            // after the merged rows have been written.
                                            GeofenceUpdater.update(context, location, store);
                                        }
                                    }
                                }
                            } else {
                                // A failed request also records the location as the last update.
                                store.setPoiLastUpdate(location);
                            }
                            // Clearing the flag here lets the next intent start a refresh.
                            PoiRefresh.RUNNING.set(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final int logLevel = Defaults.LOG_LEVEL;
        System.nanoTime();
    }

    /**
     * Returns false for every stop request, so work interrupted by the system is not rescheduled.
     */
    @Override
    public final boolean onStopCurrentWork() {
        return false;
    }
}
