package tracking;

/**
 * An analytics event of the location SDK, kept serialised until it is uploaded.
 */
public final class TrackingEvent {
    /** The event's type id. */
    public final String analyticsId;
    /** The event as JSON. */
    public final String serialised;
    /** When it happened (ms since the epoch). */
    public final long timestamp;
    /** The device's time zone offset (ms) at that time. */
    public final long offset;

    public TrackingEvent(String analyticsId, String serialised, long timestamp, long offset) {
        this.analyticsId = analyticsId;
        this.serialised = serialised;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
