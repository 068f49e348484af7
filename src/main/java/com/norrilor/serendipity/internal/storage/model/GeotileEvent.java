/*
 * Records a map-tile event as an Event holding tile x and y, zoom level, direction, speed, heading
 * and altitude, ordered by timestamp. It also declares public string constants that name tile,
 * zoom level and journey keys.
 */
package com.norrilor.serendipity.internal.storage.model;

import app.util2.DateUtils;

public class GeotileEvent extends Event implements Comparable<GeotileEvent> {
    private static final long serialVersionUID = -7867211455121943591L;

    public static final String TILES = "tiles";
    public static final String TILE_X = "tile_x";
    public static final String TILE_Y = "tile_y";
    public static final String ZOOM_LEVEL = "zoom_level";

    public static final String JOURNEYS = "journeys";
    public static final String JOURNEY = "journey";

    /**
     * Unlike GeofenceEvent, toString prints the direction as it is, so a null direction shows as
     * "null" rather than throwing.
     */
    private String direction;
    /**
     * Tile coordinates and zoom are ints stored as given; nothing here checks their range against
     * the zoom level.
     */
    private int tileX;
    private int tileY;
    private int zoomLevel;
    private double speed;
    private double heading;
    private double altitude;

    /**
     * The timestamp and offset come last and pass straight to the Event constructor; the direction
     * comes before the tile coordinates.
     */
    public GeotileEvent(String type, String subtype, String direction, int tileX, int tileY, int zoomLevel, double speed, double heading, double altitude, long timestampSL, long offset) {
        super(type, subtype, timestampSL, offset);

        this.direction = direction;
        this.tileX = tileX;
        this.tileY = tileY;
        this.zoomLevel = zoomLevel;
        this.speed = speed;
        this.heading = heading;
        this.altitude = altitude;
    }

    @Override
    public int compareTo(GeotileEvent o) {
        // Orders by timestamp only, so equal times compare as 0; Long.compare avoids overflow.
        return Long.compare(this.getTimestamp(), o.getTimestamp());
    }

    public double getAltitude() {
        return altitude;
    }

    public String getDirection() {
        return direction;
    }

    public double getHeading() {
        return heading;
    }

    public double getSpeed() {
        return speed;
    }

    public int getTileX() {
        return tileX;
    }

    public int getTileY() {
        return tileY;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public String toString() {
        // Prints the timestamp twice: first formatted with its offset under the timestampSL label,
        // then as the stored long under the timestamp label.
        return "GeotileEvent{" +
                "timestampSL=" + DateUtils.formatWithOffset(this.getTimestamp(), this.getOffset()) +
                ", direction=" + direction +
                ", tileX=" + tileX +
                ", tileY=" + tileY +
                ", zoomLevel=" + zoomLevel +
                ", speed=" + speed +
                ", heading=" + heading +
                ", altitude=" + altitude +
                ", timestamp=" + this.getTimestamp() +
                '}';
    }
}
