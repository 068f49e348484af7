/*
 * Base record for timed events, holding a type, subtype, timestamp, offset and id. The
 * connectivity, geofence and geotile events extend it and add their own fields.
 */
package com.norrilor.serendipity.internal.storage.model;

import java.io.Serializable;

public class Event implements Serializable {
    private static final long serialVersionUID = 711152797835585747L;

    /**
     * Type names for events; the constructor does not check the given type against them.
     */
    public static final String CONNECTIVITY = "connectivity";
    public static final String GEOTILE = "geotile";
    public static final String GEOSPATIAL = "geospatial";
    public static final String PUBLIC = "public";

    /**
     * Neither constructor sets it, so it stays 0 until setId is called.
     */
    private int id;
    private String type;
    private String subtype;
    private long timestamp;
    /**
     * There is no setter, so it changes only through a constructor; the no-argument form leaves it
     * 0.
     */
    private long offset;

    public Event(String type, String subtype, long timestamp, long offset) {
        this.type = type;
        this.subtype = subtype;
        this.timestamp = timestamp;
        this.offset = offset;
    }

    public Event() {
    }

    public int getId() {
        return id;
    }

    public long getOffset() {
        return offset;
    }

    public String getSubtype() {
        return subtype;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
