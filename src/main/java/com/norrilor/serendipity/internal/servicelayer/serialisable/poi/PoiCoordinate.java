/*
 * Holds a latitude and longitude pair as doubles, which Gson maps from the short JSON keys lat and
 * lng.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoiCoordinate implements Serializable {
    private static final long serialVersionUID = -8628188509857088620L;

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;

    /**
     * Takes latitude first and longitude second, matching the getters.
     */
    public PoiCoordinate(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Both values start at 0.0 until deserialisation fills them.
     */
    public PoiCoordinate(){}

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "PoiCoordinate{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
