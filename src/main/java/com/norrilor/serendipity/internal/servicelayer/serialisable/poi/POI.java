/*
 * Holds one point of interest read from JSON (type, geohash, id, list of modes and name), with
 * read-only getters and a toString that joins the modes into one string.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.poi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.util2.ListUtils;

public class POI implements Serializable {
    private static final long serialVersionUID = 2682787082859011380L;

    @SerializedName("type")
    public String type;
    @SerializedName("geohash")
    public String geohash;
    @SerializedName("poi_id")
    public String poiId;
    /**
     * Stays null when the JSON has no mode key.
     */
    @SerializedName("mode")
    public List<String> mode = null;
    @SerializedName("name")
    public String name;

    public POI() {
    }

    @Override
    public String toString() {
        // When ListUtils reports the list as not empty, its entries are joined with commas; for
        // example, ["walk","bike"] prints as mode=walk,bike. Otherwise the text null is printed.
        String modeToString = ListUtils.isNotEmpty(mode) ? TextUtils.join(",", mode) : "null";

        return "Poi{" +
                "type='" + type + '\'' +
                ", geohash='" + geohash + '\'' +
                ", poiId='" + poiId + '\'' +
                ", mode=" + modeToString +
                ", name='" + name + '\'' +
                '}';
    }

    public String getGeohash() {
        return geohash;
    }

    public List<String> getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getType() {
        return type;
    }

}
