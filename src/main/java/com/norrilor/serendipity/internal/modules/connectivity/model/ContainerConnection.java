/*
 * Holds one unchanging snapshot of device connectivity at a timestamp: a connection type code,
 * availability flags for WiFi, mobile and GPS, and an offset used when printing the time. Ordering
 * and equality look at different fields. compareTo sorts by timestamp alone, while equals compares
 * only the three availability flags. So two snapshots taken at different times, or with different
 * type codes, count as equal when their flags match. toString turns the numeric codes into
 * readable names in a multi-line block.
 */
package com.norrilor.serendipity.internal.modules.connectivity.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util2.DateUtils;

public class ContainerConnection implements Serializable, Comparable<ContainerConnection> {

    private static final long serialVersionUID = -2124407149512186202L;

    @SerializedName("timestamp")
    private final long timestamp;

    @SerializedName("connectivityType")
    private final int connectivityType;

    @SerializedName("availabilityWiFi")
    private final int availabilityWiFi;

    @SerializedName("availabilityMobile")
    private final int availabilityMobile;

    @SerializedName("availabilityGPS")
    private final int availabilityGPS;

    @SerializedName("offset")
    private final long offset;

    @Override
    public int compareTo(ContainerConnection another) {
        // Long.compare avoids the overflow that subtracting two longs could cause; timestamps 1000
        // and 2000 put the 1000 snapshot first, and equal timestamps compare as 0.
        return Long.compare(this.timestamp, another.timestamp);
    }

    @Override
    public String toString() {
        String connectivityTypeStr = null;
        // For example, code 4 gives CONNECTION_TYPE_3G, while 0 or 6 fall to the default and give
        // CONNECTION_TYPE_UNKNOWN.
        switch (connectivityType) {
            case 5: {
                connectivityTypeStr = "CONNECTION_TYPE_4G";
                break;
            }
            case 4: {
                connectivityTypeStr = "CONNECTION_TYPE_3G";
                break;
            }
            case 3: {
                connectivityTypeStr = "CONNECTION_TYPE_2G";
                break;
            }
            case 2: {
                connectivityTypeStr = "CONNECTION_TYPE_WIFI";
                break;
            }
            case 1: {
                connectivityTypeStr = "CONNECTION_TYPE_NONE";
                break;
            }
            default:
                connectivityTypeStr = "CONNECTION_TYPE_UNKNOWN";
        }

        final String wifiAvailabilityStr =
                (availabilityWiFi == 1)
                        ? "CONNECTION_AVAILABLE"
                        : "CONNECTION_UNAVAILABLE";
        final String mobileAvailabilityStr =
                (availabilityMobile == 1)
                        ? "CONNECTION_AVAILABLE"
                        : "CONNECTION_UNAVAILABLE";
        final String gpsAvailabilityStr =
                (availabilityGPS == 1)
                        ? "CONNECTION_AVAILABLE"
                        : "CONNECTION_UNAVAILABLE";

        // Builds one line per field inside "Connectivity [" and "]", with the timestamp first and
        // shown with its offset applied.
        StringBuilder builder = new StringBuilder("Connectivity [\n");

        builder.append("timestamp: ")
                .append(DateUtils.formatWithOffset(timestamp, offset)).append("\n")
                .append("connectivityType: ").append(connectivityTypeStr).append("\n")
                .append("availabilityWiFi: ").append(wifiAvailabilityStr).append("\n")
                .append("availabilityMobile: ").append(mobileAvailabilityStr).append("\n")
                .append("availabilityGPS: ").append(gpsAvailabilityStr)
                .append("\n]");

        return builder.toString();
    }

    public ContainerConnection(long timestamp, int connectivityType, int availabilityWiFi, int availabilityMobile,
                               int availabilityGPS, long offset) {
        this.timestamp = timestamp;
        this.connectivityType = connectivityType;
        this.availabilityWiFi = availabilityWiFi;
        this.availabilityMobile = availabilityMobile;
        this.availabilityGPS = availabilityGPS;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain ContainerConnection.
        if (o == null || getClass() != o.getClass()) return false;

        ContainerConnection that = (ContainerConnection) o;
        // Timestamp, type code and offset are ignored, so only a change in one of the three
        // availability flags makes two snapshots unequal.
        return getAvailabilityWiFi() == that.getAvailabilityWiFi() &&
                getAvailabilityMobile() == that.getAvailabilityMobile() &&
                getAvailabilityGPS() == that.getAvailabilityGPS();
    }

    public int getAvailabilityGPS() {
        return this.availabilityGPS;
    }

    public int getAvailabilityMobile() {
        return this.availabilityMobile;
    }

    public int getAvailabilityWiFi() {
        return this.availabilityWiFi;
    }

    public int getConnectivityType() {
        return connectivityType;
    }

    public long getOffset() {
        return offset;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
