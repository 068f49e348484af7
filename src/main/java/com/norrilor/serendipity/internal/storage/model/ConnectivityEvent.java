/*
 * Records a connectivity event as an Event with a direction and an SSID, ordered by timestamp and
 * rendered as a one-line text record.
 */
package com.norrilor.serendipity.internal.storage.model;

import app.util2.DateUtils;

public class ConnectivityEvent extends Event implements Comparable<ConnectivityEvent> {
    private static final long serialVersionUID = -2826720400128226914L;

    private String direction;
    private final String ssid;

    public ConnectivityEvent(String type, String subType, String direction, String ssid, long timestampSL, long offset) {
        super(type, subType, timestampSL, offset);

        this.direction = direction;
        this.ssid = ssid;
    }

    @Override
    public int compareTo(ConnectivityEvent o) {
        // Orders by timestamp alone, so two events with the same time compare as 0. Long.compare
        // avoids the overflow that a subtraction cast to int could give.
        return Long.compare(this.getTimestamp(), o.getTimestamp());
    }

    public String getDirection() {
        return direction;
    }

    public String getSsid() {
        return ssid;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        // Calls toLowerCase on type, subtype and direction, so if any of them is null this throws
        // NullPointerException.
        return DateUtils.formatWithOffset(getTimestamp(), getOffset()) +
                "," + getSubtype() + "," +
                getType().toLowerCase() + " " + getSubtype().toLowerCase() + "/" + direction.toLowerCase() + ", " + ssid;
    }
}
