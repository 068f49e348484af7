package com.norrilor.serendipity.internal.application.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util2.DateUtils;

/**
 * <p>Internal model, recording | holding data for any generic state change.</p>
 *
 */
public class ContainerState implements Serializable {

    /**
     * Changing this value makes previously serialized states fail to deserialize.
     */
    private static final long serialVersionUID = 8331651098187227423L;

    /**
     * State identifier.
     */
    @SerializedName("state_id")
    private String stateId;

    /**
     * State type.
     */
    @SerializedName("type")
    public String type;

    /**
     * Value of the state.
     */
    @SerializedName("state")
    public boolean state;

    /**
     * Meta data of the state.
     */
    @SerializedName("meta")
    public String meta;

    /**
     * Timestamp.
     */
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * Offset at the time.
     */
    @SerializedName("offset")
    public long offset;

    /**
     * @param stateId State identifier.
     * @param type State type identifier.
     * @param state Value of the state.
     * @param meta Meta data of the state.
     * @param timestamp Timestamp.
     * @param offset offset at the time.
     */
    public ContainerState(String stateId, String type, boolean state, String meta, long timestamp, long offset) {
        // Arguments are stored unchecked; meta and the identifiers may be null.
        this.stateId = stateId;
        this.type = type;
        this.state = state;
        this.meta = meta;
        this.timestamp = timestamp;
        this.offset = offset;
    }

    /**
     * Leaves stateId, type and meta null, state false, and timestamp and offset 0.
     */
    public ContainerState() {

    }

    /**
     * @return Meta data of the state.
     */
    public String getMeta() {
        return meta;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * @return State identifier.
     */
    public String getStateId() {
        return stateId;
    }

    /**
     * @return Timestamp.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return Type.
     */
    public String getType() {
        return type;
    }

    /**
     * @return Value.
     */
    public boolean isState() {
        // Returns the "state" value; the getter name follows the boolean field name.
        return state;
    }

    /**
     * @param meta Meta data.
     */
    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * @param state Value of the state.
     */
    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * @param stateId State identifier.
     */
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /**
     * @param timestamp Timestamp of the creation.
     */
    public void setTimestamp(long timestamp) {
        // timestamp is paired with offset in toString(), so update both together.
        this.timestamp = timestamp;
    }

    /**
     * @param type State type.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The timestamp is formatted with the current offset, and the raw offset is printed after
        // it.
        return "ContainerState{" +
                "stateId='" + stateId + '\'' +
                ", type='" + type + '\'' +
                ", state=" + state +
                ", meta='" + meta + '\'' +
                ", timestamp=" + DateUtils.formatWithOffset(timestamp, offset) +
                ", offset=" + offset +
                '}';
    }
}
