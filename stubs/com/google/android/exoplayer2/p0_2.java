// Stand-in for ExoPlayer's shrunk p0_2: a size-bounded value cache (its capacity a); kind 12 downloads a client's POI sets.
package com.google.android.exoplayer2;

import android.content.Context;
import android.util.Pair;

import api.ApiClient;
import app.storage.PoiDatabase2;
import app.store.PreferenceStore;
import com.norrilor.serendipity.internal.modules.poi.model.ContainerClientPoi;
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseClientPoi;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class p0_2 extends LinkedHashMap<Object, Object> {
    public final int a;
    private final Context context;
    private final PreferenceStore store;

    public p0_2(int capacity) {
        super(capacity, 0.75f, true);
        this.a = capacity;
        this.context = null;
        this.store = null;
    }

    public p0_2(Context context, int kind, Object store) {
        super(16, 0.75f, true);
        this.a = kind;
        this.context = context;
        this.store = (PreferenceStore) store;
    }

    /** Downloads each POI set's points for its geohash tiles and stores them. */
    public void c(List<? extends Pair<String, ? extends List<?>>> sets) {
        FrameworkData data = store.getFrameworkData();
        if (data == null) return;
        ApiClient client = ApiClient.create(store);
        for (Pair<String, ? extends List<?>> set : sets) {
            ArrayList<String> tiles = new ArrayList<>();
            for (Object tile : set.second) tiles.add(String.valueOf(tile));
            try {
                retrofit2.Response<ResponseClientPoi> response = client.service.getClientGeoPoints(
                        data.getAuthenticationToken(), data.getClientId(), data.getFrameworkId(), set.first, tiles).execute();
                ResponseClientPoi body = response.body();
                if (!response.isSuccessful() || body == null || body.getPoiTiles() == null) continue;
                ArrayList<ContainerClientPoi> pois = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (com.norrilor.serendipity.internal.servicelayer.serialisable.poi.PoiTile tile : body.getPoiTiles()) {
                    if (tile.getPoints() == null) continue;
                    for (com.norrilor.serendipity.internal.servicelayer.serialisable.poi.PoiPoint point : tile.getPoints()) {
                        double lat = point.getCoordinate().getLatitude();
                        double lng = point.getCoordinate().getLongitude();
                        String geohash = com.google.android.gms.internal.cast.c_2.d(
                                new com.norrilor.serendipity.internal.modules.location.model.LatLng(lat, lng), 10).a();
                        pois.add(new ContainerClientPoi(set.first, point.getPoiId(), point.getName(), geohash, lat, lng, tile.getId(), now));
                    }
                }
                synchronized (storage.DatabaseLocks.POI_LOCK) {
                    new PoiDatabase2(context).insertPois(pois);
                }
            } catch (IOException e) {
                // left for the next sync
            }
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > a;
    }
}
