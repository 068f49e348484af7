/*
 * Holds a named point read from JSON, made up of a nested PoiCoordinate, a name and an id. It
 * offers getters only, so every value comes from Gson or from direct field access.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoiPoint implements Serializable {
    private static final long serialVersionUID = 4425158195344959724L;

    @SerializedName("coordinates")
    public PoiCoordinate coordinate;
    @SerializedName("name")
    public String name;
    /**
     * The Java name poiId is read from the JSON key geo_point_id.
     */
    @SerializedName("geo_point_id")
    public String poiId;

    public PoiCoordinate getCoordinate() {
        return coordinate;
    }

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    /**
     * The coordinate is shown through PoiCoordinate.toString, or as null when it is absent.
     */
    @Override
    public String toString() {
        return "PoiPoint{" +
                "name='" + name + '\'' +
                ", poiId='" + poiId + '\'' +
                ", coordinate=" + coordinate +
                '}';
    }
}
