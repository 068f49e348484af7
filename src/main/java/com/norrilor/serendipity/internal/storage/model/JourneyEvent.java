package com.norrilor.serendipity.internal.storage.model;

import app.util2.DateUtils;

public class JourneyEvent extends Event implements Comparable<JourneyEvent> {

    /**
     * Changing this value stops instances serialized under the current value from being
     * deserialized.
     */
    private static final long serialVersionUID = 7659135159889180257L;

    /**
     * JourneyEvent constructor
     *
     * @param type      type of the event
     * @param subtype   subtype of the event
     * @param direction direction of the journey
     * @param poi_id    id of the POI
     * @param geohash   geohash of the POI
     * @param timestamp timestamp of the event
     * @param offset    offset of the event
     */
    public JourneyEvent(final String type,
                        final String subtype,
                        final String direction,
                        final String poi_id,
                        final String geohash,
                        final long timestamp,
                        final long offset) {
        super(type, subtype, timestamp, offset);

        this.direction = direction;
        this.poi_id = poi_id;
        this.geohash = geohash;
    }

    /**
     * Orders journey events by their timestamp.
     *
     * @param o The JourneyEvent to compare this JourneyEvent against
     * @return a negative number, zero or a positive number if this event's timestamp is
     * before, equal to or after the other event's timestamp
     */
    @Override
    public int compareTo(JourneyEvent o) {
        // Compares boxed values rather than subtracting, so large timestamps cannot overflow.
        // Equal timestamps give 0 whatever the other fields hold, and a null o throws
        // NullPointerException.
        return Long.valueOf(this.getTimestamp()).compareTo(o.getTimestamp());
    }

    /**
     * Leaves direction, poi_id and geohash null until the setters are called.
     */
    public JourneyEvent() {
    }

    private String direction;
    private String poi_id;
    private String geohash;

    public String getDirection() {
        return direction;
    }

    public String getGeohash() {
        return geohash;
    }

    public String getPoi_id() {
        return poi_id;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    @Override
    public String toString() {
        // The timestamp appears twice: once formatted with the offset, then as the raw value.
        return "JourneyEvent{" +
                "timestampSL=" + DateUtils.formatWithOffset(getTimestamp(), getOffset()) +
                ", type=" + getType() +
                ", subtype=" + getSubtype() +
                ", direction=" + direction +
                ", poi_id=" + poi_id +
                ", geohash=" + geohash +
                ", timestamp=" + getTimestamp() +
                ", offset=" + getOffset() +
                "}";
    }
}
