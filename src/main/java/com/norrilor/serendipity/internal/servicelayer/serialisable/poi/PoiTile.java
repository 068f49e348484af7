/*
 * Holds a tile's id and its list of PoiPoint entries, which Gson maps from the keys id and points.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PoiTile implements Serializable {
    private static final long serialVersionUID = 444149237012364841L;

    @SerializedName("id")
    public String id;
    @SerializedName("points")
    public List<PoiPoint> points;

    public String getId() {
        return id;
    }

    public List<PoiPoint> getPoints() {
        return points;
    }

    /**
     * The points are printed through the list's own toString, which calls PoiPoint.toString for
     * each entry.
     */
    @Override
    public String toString() {
        return "PoiTile{" +
                "id=" + id +
                ", points='" + points + '\'' +
                '}';
    }
}
