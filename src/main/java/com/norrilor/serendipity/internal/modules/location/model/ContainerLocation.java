package com.norrilor.serendipity.internal.modules.location.model;

import com.norrilor.serendipity.internal.dbscan.apache.Cluster;
import com.norrilor.serendipity.internal.dbscan.apache.Point;

/**
 * A stored location fix: where and when it was taken, its place on the clustering plane, the cluster it was
 * put in, and the fix's own details (altitude, speed, bearing, accuracies, provider).
 */
public class ContainerLocation extends Point {

    private final long alertTime;
    private final String provider;
    private final long elapsedNanos;
    private final double yLatitude;
    private final double xLongitude;
    private final Cluster.ClusterType clusterType;
    private final double altitude;
    private final float speed;
    private final float bearing;
    private final float horizontalAccuracy;
    private final float verticalAccuracy;
    private final float speedAccuracy;
    private final float bearingAccuracy;
    private final long offset;

    public ContainerLocation(String locationId, long alertTime, String provider, long epochTime, long elapsedNanos,
                             double latitude, double longitude, double yLatitude, double xLongitude,
                             String clusterLabel, Cluster.ClusterType clusterType, PointStatus pointStatus,
                             double altitude, float speed, float bearing, float horizontalAccuracy,
                             float verticalAccuracy, float speedAccuracy, float bearingAccuracy, long offset) {
        super(new double[]{latitude, longitude}, epochTime, new double[]{yLatitude, xLongitude}, locationId,
                clusterLabel);
        setStatus(pointStatus);
        this.alertTime = alertTime;
        this.provider = provider;
        this.elapsedNanos = elapsedNanos;
        this.yLatitude = yLatitude;
        this.xLongitude = xLongitude;
        this.clusterType = clusterType;
        this.altitude = altitude;
        this.speed = speed;
        this.bearing = bearing;
        this.horizontalAccuracy = horizontalAccuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.speedAccuracy = speedAccuracy;
        this.bearingAccuracy = bearingAccuracy;
        this.offset = offset;
    }

    /** When the fix was taken, in milliseconds since the epoch. */
    public long getTime() {
        return getEpochTime();
    }

    public long getAlertTime() {
        return alertTime;
    }

    public String getProvider() {
        return provider;
    }

    public long getElapsedNanos() {
        return elapsedNanos;
    }

    public double getY_latitude() {
        return yLatitude;
    }

    public double getX_longitude() {
        return xLongitude;
    }

    public Cluster.ClusterType getClusterType() {
        return clusterType;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public float getBearingAccuracy() {
        return bearingAccuracy;
    }

    public long getOffset() {
        return offset;
    }
}
