package com.norrilor.serendipity.internal.application.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util2.DateUtils;

/**
 * <p>Internal model, recording | holding data for activities lifecycle.</p>
 *
 */
public class ContainerSession implements Serializable {

    /**
     * Changing this value makes previously serialized sessions fail to deserialize.
     */
    private static final long serialVersionUID = -4524305719802075304L;

    /**
     * Session identifier.
     */
    @SerializedName("session_id")
    private String sessionId;

    /**
     * Activity name of the observed activity.
     */
    @SerializedName("activity_name")
    public String activityName;

    /**
     * Fragment name of the observed fragment.
     */
    @SerializedName("fragment_name")
    public String fragmentName;

    /**
     * Activity hash of the observed activity.
     */
    @SerializedName("activity_hash")
    public int activityHash;

    /**
     * Timestamp.
     */
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * TimeZone offset.
     */
    @SerializedName("offset")
    public long offset;

    /**
     * Whether the session was started.
     */
    @SerializedName("started")
    public boolean started;

    /**
     * @param sessionId Session identifier.
     * @param activityName Activity name of the observed activity.
     * @param fragmentName Fragment name of the observed fragment.
     * @param activityHash Activity hash of the observed activity.
     * @param timestamp Timestamp of the dataSession creation.
     * @param offset TimeZone offset.
     * @param started Started or not.
     */
    public ContainerSession(String sessionId, String activityName, String fragmentName, int activityHash, long timestamp, long offset, boolean started) {
        // Arguments are stored unchecked. The assignment order has no effect, since no field
        // depends on another.
        this.sessionId = sessionId;
        this.activityName = activityName;
        this.fragmentName = fragmentName;
        this.activityHash = activityHash;
        this.timestamp = timestamp;
        this.started = started;
        this.offset = offset;
    }

    /**
     * Leaves sessionId, activityName and fragmentName null, activityHash, timestamp and offset 0,
     * and started false.
     */
    public ContainerSession() {

    }

    /**
     * @return Activity hash of the observed activity.
     */
    public int getActivityHash() {
        return activityHash;
    }

    /**
     * @return Activity name of the observed activity.
     */
    public String getActivityName() {
        return activityName;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * @return Session identifier.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @return Timestamp.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return true if started, false otherwise.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * @param activityHash Actual activity hash.
     */
    public void setActivityHash(int activityHash) {
        this.activityHash = activityHash;
    }

    /**
     * @param activityName Activity name of the observed activity.
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * @param fragmentName Fragment name of the observed fragment.
     */
    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * @param sessionId Session identifier.
     */
    public void setSessionId(String sessionId) {
        // sessionId is private, unlike the other fields, so this setter and the constructor are
        // the only ways to change it in this class.
        this.sessionId = sessionId;
    }

    /**
     * @param started True if started, false otherwise.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * @param timestamp Timestamp of the creation.
     */
    public void setTimestamp(long timestamp) {
        // timestamp and offset are read together by toString(), so setting one without the other
        // formats the time with a mismatched offset.
        this.timestamp = timestamp;
    }

    /**
     * Displays the object as a string.
     *
     * @return String representation of the object
     */
    @Override
    public String toString() {
        // activityHash is printed inside quotes like a string. The timestamp is formatted with the
        // current offset, and the raw offset is printed as well.
        return "ContainerSession{" +
                "sessionId='" + sessionId + '\'' +
                ", activityName='" + activityName + '\'' +
                ", fragmentName='" + fragmentName + '\'' +
                ", activityHash='" + activityHash + '\'' +
                ", timestamp=" + DateUtils.formatWithOffset(timestamp, offset) +
                ", offset=" + offset +
                ", started=" + started +
                '}';
    }
}
