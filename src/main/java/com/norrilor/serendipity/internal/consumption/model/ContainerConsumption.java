/*
 * Serializable record of one playback action, with a consumption id, raw and safe media ids, a
 * timestamp and a timezone offset. The JSONObject metadata is transient and goes through custom
 * writeObject and readObject as its string form, because Android's JSONObject is not Serializable.
 * compareTo orders records by timestamp alone, so a sort puts the oldest first.
 */
package com.norrilor.serendipity.internal.consumption.model;

import com.norrilor.serendipity.api.consumption.Consumption;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.util2.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContainerConsumption implements Serializable, Comparable<ContainerConsumption> {

    /**
     * Fixed so streams written earlier still match this class; a mismatch makes deserialization
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5321356125886248169L;

    /**
     * Consumption identifier.
     */
    private final String consumptionId;

    /**
     * Media asset identifier.
     */
    private final String mediaAssetId;

    /**
     * Safe media asset identifier.
     */
    private final String safeMediaAssetId;

    /**
     * Action performed on the Media object, e.g: Play
     */
    private final Consumption.Action action;

    /**
     * Mode of delivery of the Media object upon user consumption.
     */
    private final Consumption.Delivery delivery;

    /**
     * Additional metadata; never null.
     */
    private transient JSONObject metaData;

    /**
     * Play head position when the action was performed.
     */
    private final long playHeadPosition;

    /**
     * Duration of the media object.
     */
    private final long mediaAssetDuration;

    /**
     * Time when the playback was done.
     */
    private final long timestamp;

    /**
     * TimeZone offset
     */
    private final long offset;

    /**
     * True if casting.
     */
    private boolean casting;

    /**
     * Every field except casting is fixed here; casting starts false and changes only through
     * setCasting. A null metaData becomes an empty JSONObject, so writeObject can call toString
     * without a null check.
     */
    public ContainerConsumption(String consumptionId, String mediaAssetId, String safeMediaAssetId, Consumption.Action action, Consumption.Delivery delivery, long timestamp, long offset, long playHeadPosition, long mediaAssetDuration, JSONObject metaData) {
        this.consumptionId = consumptionId;
        this.mediaAssetId = mediaAssetId;
        this.safeMediaAssetId = safeMediaAssetId;
        this.action = action;
        this.delivery = delivery;
        this.timestamp = timestamp;
        this.offset = offset;
        this.playHeadPosition = playHeadPosition;
        this.mediaAssetDuration = mediaAssetDuration;

        this.metaData = (metaData == null) ? new JSONObject() : metaData;
    }

    public String getConsumptionId() {
        return consumptionId;
    }

    public String getMediaAssetId() {
        return mediaAssetId;
    }

    /**
     * Returns the held object itself, so a caller's changes appear in later serialization and
     * toString.
     */
    public JSONObject getMetaData() {
        return metaData;
    }

    public Consumption.Action getAction() {
        return action;
    }

    public Consumption.Delivery getDelivery() {
        return delivery;
    }

    public long getPlayHeadPosition() {
        return playHeadPosition;
    }

    public long getMediaAssetDuration() {
        return mediaAssetDuration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSafeMediaAssetId() {
        return safeMediaAssetId;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isCasting() {
        return casting;
    }

    public void setCasting(boolean casting) {
        this.casting = casting;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the non-transient fields first, then the metadata as one String; readObject must
        // read back in this same order.
        out.defaultWriteObject();
        out.writeObject(metaData.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // A malformed string is rethrown as InvalidObjectException, an IOException, so callers
            // see an ordinary deserialization failure.
            metaData = new JSONObject((String) in.readObject());
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    @Override
    public int compareTo(ContainerConsumption containerConsumption) {
        // Long.compare avoids the overflow that subtracting timestamps could cause. For example,
        // timestamps 1000 and 2000 give a negative result, so the 1000 record sorts first. Equal
        // timestamps give 0 even when other fields differ.
        return Long.compare(timestamp, containerConsumption.timestamp);
    }

    @Override public String toString() {
        // The timestamp is formatted without applying the offset, which is printed as its own
        // field.
        return "ContainerConsumption{" +
                "consumptionId='" + consumptionId + '\'' +
                ", mediaAssetId='" + mediaAssetId + '\'' +
                ", safeMediaAssetId='" + safeMediaAssetId + '\'' +
                ", action=" + action +
                ", delivery=" + delivery +
                ", metaData=" + metaData +
                ", playHeadPosition=" + playHeadPosition +
                ", mediaAssetDuration=" + mediaAssetDuration +
                ", timestamp=" + DateUtils.formatDate(timestamp) +
                ", offset=" + offset +
                ", casting=" + casting +
                '}';
    }
}
