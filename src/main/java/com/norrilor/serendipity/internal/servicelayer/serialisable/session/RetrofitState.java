/*
 * Carries one state record in the JSON shape Gson reads and writes: a type, a boolean state, a
 * formatted timestamp and nested metadata naming what detected it. It can be built from a
 * ContainerState model, which copies its values and turns the model's timestamp and offset into
 * one string, or it can be assembled field by field. The state id is transient, so it stays with
 * the object in memory but never appears in the JSON or the Java serialized form.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.session;

import com.norrilor.serendipity.internal.application.model.ContainerState;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util2.DateUtils;

public class RetrofitState implements Serializable {
    private static final long serialVersionUID = -8784513934884623040L;

    @SerializedName("metadata") private RetrofitStateMeta metadata;
    @SerializedName("timestamp") private String timestamp;
    transient public String stateId;

    @SerializedName("type") private String type;
    @SerializedName("state") private boolean state;

    public RetrofitState(ContainerState model) {
        this.stateId = model.getStateId();
        // The offset is folded into the timestamp string here; the object keeps no separate offset
        // field.
        this.timestamp = DateUtils.formatWithOffset(model.getTimestamp(), model.getOffset());
        this.type = model.getType();
        this.state = model.isState();
        // Always wraps the model's meta in a new RetrofitStateMeta, so on this path metadata is
        // non-null even when the meta value itself is null.
        this.metadata = new RetrofitStateMeta(model.getMeta());
    }

    public RetrofitState(String stateId,
                         String timestamp,
                         String type,
                         boolean state,
                         RetrofitStateMeta metadata) {

        this.stateId = stateId;
        this.timestamp = timestamp;
        this.type = type;
        this.state = state;
        this.metadata = metadata;
    }

    public RetrofitState() {}

    public RetrofitStateMeta getMetadata() {
        return metadata;
    }

    public String getStateId() {
        return stateId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public boolean isState() {
        return state;
    }

    public void setMetadata(RetrofitStateMeta metadata) {
        this.metadata = metadata;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RetrofitState{" +
                "stateId='" + stateId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", type='" + type + '\'' +
                ", state=" + state +
                ", metadata=" + metadata +
                '}';
    }
}
