/*
 * Holds one media consumption event for JSON mapping: delivery, asset id and title, action, play
 * head position, asset duration, timestamp and a free-form metadata object. Every field has a
 * getter and a setter. The consumption id is held only in memory and never leaves through the
 * JSON.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.consumption;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetrofitConsumptionEntity implements Serializable {
    private static final long serialVersionUID = 8477746575960718343L;

    @SerializedName("media_delivery")
    public String mediaDelivery;
    @SerializedName("media_asset_identifier")
    public String mediaAssetId;
    /**
     * A long, so with the no-arg constructor it is 0 until JSON or the setter provides a value,
     * the same as mediaAssetDuration.
     */
    @SerializedName("play_head_position")
    public long playHeadPosition;
    @SerializedName("media_action")
    public String mediaAction;
    @SerializedName("media_asset_duration")
    public long mediaAssetDuration;
    /**
     * Kept as a raw Gson JSON tree, so any keys under metadata pass through without a fixed Java
     * type.
     */
    @SerializedName("metadata")
    public JsonObject metadata;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("media_asset_title")
    public String mediaAssetTitle;
    /**
     * The transient modifier leaves this out of Java serialisation, and Gson's default exclusion
     * of transient fields leaves it out of the JSON. Its value comes only from setConsumptionId
     * and is lost on a round trip.
     */
    public transient String consumptionId;

    /**
     * Sets every mapped field but not consumptionId, which stays null until setConsumptionId is
     * called.
     */
    public RetrofitConsumptionEntity(String mediaDelivery, String mediaAssetId, long
            playHeadPosition, String mediaAction, long mediaAssetDuration, JsonObject metadata, String
                                             timestamp, String mediaAssetTitle) {
        this.mediaDelivery = mediaDelivery;
        this.mediaAssetId = mediaAssetId;
        this.playHeadPosition = playHeadPosition;
        this.mediaAction = mediaAction;
        this.mediaAssetDuration = mediaAssetDuration;
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.mediaAssetTitle = mediaAssetTitle;
    }

    /**
     * Used by deserialisation; the strings and metadata start null and both longs start at 0.
     */
    public RetrofitConsumptionEntity() {}

    public String getConsumptionId() {
        return consumptionId;
    }

    public String getMediaAction() {
        return mediaAction;
    }

    public long getMediaAssetDuration() {
        return mediaAssetDuration;
    }

    public String getMediaAssetId() {
        return mediaAssetId;
    }

    public String getMediaAssetTitle() {
        return mediaAssetTitle;
    }

    public String getMediaDelivery() {
        return mediaDelivery;
    }

    public JsonObject getMetadata() {
        return metadata;
    }

    public long getPlayHeadPosition() {
        return playHeadPosition;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setConsumptionId(String consumptionId) {
        this.consumptionId = consumptionId;
    }

    public void setMediaAction(String mediaAction) {
        this.mediaAction = mediaAction;
    }

    public void setMediaAssetDuration(long mediaAssetDuration) {
        this.mediaAssetDuration = mediaAssetDuration;
    }

    public void setMediaAssetId(String mediaAssetId) {
        this.mediaAssetId = mediaAssetId;
    }

    public void setMediaAssetTitle(String mediaAssetTitle) {
        this.mediaAssetTitle = mediaAssetTitle;
    }

    public void setMediaDelivery(String mediaDelivery) {
        this.mediaDelivery = mediaDelivery;
    }

    public void setMetadata(JsonObject metadata) {
        this.metadata = metadata;
    }

    public void setPlayHeadPosition(long playHeadPosition) {
        this.playHeadPosition = playHeadPosition;
    }

    public void setTimestamp(String timestamp) {

        this.timestamp = timestamp;
    }
}
