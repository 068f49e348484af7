/*
 * Records entering or leaving a geofence as an Event that adds the geofence id, a geohash, speed,
 * heading and altitude. Instances sort by timestamp, and toString renders one line whose label
 * depends on the direction.
 */
package com.norrilor.serendipity.internal.storage.model;

import app.util2.DateUtils;

public class GeofenceEvent extends Event implements Comparable<GeofenceEvent> {
    private static final long serialVersionUID = 5705908439517183718L;

    private String geofence_id;
    private String direction;
    /**
     * Stored as given and printed after the geofence id in toString.
     */
    private String geohash;
    private double speed;
    private double heading;
    private double altitude;

    /**
     * The parameter order differs from the superclass: direction and geofence_id come before
     * geohash and the motion values, and the timestamp and offset come last.
     */
    public GeofenceEvent(String type, String subtype, String direction, String geofence_id, String geohash, double speed, double heading, double altitude, long timestampSL, long offset) {
        super(type, subtype, timestampSL, offset);

        this.direction = direction;
        this.geofence_id = geofence_id;
        this.geohash = geohash;
        this.speed = speed;
        this.heading = heading;
        this.altitude = altitude;
    }

    @Override
    public int compareTo(GeofenceEvent o) {
        // Compares timestamps only, so equal times compare as 0; Long.compare avoids overflow.
        return Long.compare(this.getTimestamp(), o.getTimestamp());
    }

    public double getAltitude() {
        return altitude;
    }

    public String getDirection() {
        return direction;
    }

    public String getGeofence_id() {
        return geofence_id;
    }

    public String getGeohash() {
        return geohash;
    }

    public double getHeading() {
        return heading;
    }

    public double getSpeed() {
        return speed;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setGeofence_id(String geofence_id) {
        this.geofence_id = geofence_id;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Only the exact string "entry" gives geo_enter. Every other direction, including "Entry"
        // with a capital E, gives geo_exit, and a null direction throws NullPointerException.
        if (this.getDirection().equals("entry")) {
            return DateUtils.formatWithOffset(this.getTimestamp(), this.getOffset()) + ", geo_enter: " + this.getGeofence_id() + " " + this.getGeohash();
        } else {
            return DateUtils.formatWithOffset(this.getTimestamp(), this.getOffset()) + ", geo_exit: " + this.getGeofence_id() + " " + this.getGeohash();
        }
    }
}
