package com.norrilor.serendipity.internal.modules.poi.model;

/**
 * A point of interest of the client's own sets: which set it belongs to, its name and position, the geohash
 * and tile it lies in, and when it was last used.
 */
public final class ContainerClientPoi {

    private final String setId;
    private final String poiId;
    private final String name;
    private final String geohash;
    private final double latitude;
    private final double longitude;
    private final String geotileId;
    private final long lastUsed;

    public ContainerClientPoi(String setId, String poiId, String name, String geohash, double latitude,
                              double longitude, String geotileId, long lastUsed) {
        this.setId = setId;
        this.poiId = poiId;
        this.name = name;
        this.geohash = geohash;
        this.latitude = latitude;
        this.longitude = longitude;
        this.geotileId = geotileId;
        this.lastUsed = lastUsed;
    }

    public String getSetId() {
        return setId;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public String getGeohash() {
        return geohash;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getGeotileId() {
        return geotileId;
    }

    public long getLastUsed() {
        return lastUsed;
    }
}
