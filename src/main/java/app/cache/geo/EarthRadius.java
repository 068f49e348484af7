package app.cache.geo;

/**
 * Factors of the equal-area cylindrical projection (standard parallel 30 degrees) that puts locations and
 * POIs on a plane in metres: y = R / cos(30) * sin(latitude), x = R * cos(30) * longitude (in radians).
 */
public final class EarthRadius {

    /** The Earth's mean radius, in metres. */
    public static final double RADIUS = 6371008.8;

    private static final double COS_30 = Math.cos(Math.toRadians(30.0));

    public static final double radiusTimesCos30 = RADIUS * COS_30;
    public static final double radiusDivCos30 = RADIUS / COS_30;

    /** The factor of the projected longitude. */
    public static final double LON_RADIUS = radiusTimesCos30;

    /** The factor of the projected latitude. */
    public static final double LAT_RADIUS = radiusDivCos30;

    private EarthRadius() {
    }
}
