package com.norrilor.serendipity.api.consumption;

import java.util.Date;

import org.json.JSONObject;

/**
 * <p>History Model of each consumption (Playback entry).</p>
 *
 */
public class Consumption {

    /**
     * ID of the media object.
     */
    public final String mediaAssetId;

    /**
     * Action performed on the Media object, e.g: Play
     */
    public final Action action;

    /**
     * Mode of delivery of the Media object upon user consumption.
     */
    public final Delivery delivery;

    /**
     * Additional metadata; never null.
     */
    public final JSONObject metaData;

    /**
     * Play head position when the action was performed.
     */
    public final long playHeadPosition;

    /**
     * Duration of the media object.
     */
    public final long mediaAssetDuration;

    /**
     * DateTime when the playback was done.
     */
    public final Date timestamp;

    /**
     * True if casting.
     */
    public boolean casting;

    /**
     * Action performed on a media asset
     */
    public enum Action {
        /**
         * User pressed play
         */
        PLAY,
        /**
         * User stopped the consumption of the media.
         */
        STOP
    }

    /**
     * Delivery mode of a media object
     */
    public enum Delivery {
        /**
         * The object was streamed
         */
        STREAMED,
        /**
         * The object was downloaded
         */
        DOWNLOADED,
    }

    /**
     * @param mediaAssetId ID of the consumed media object
     * @param action Playback action
     * @param delivery Delivery mode
     * @param timestamp Time of consumption
     * @param playHeadPosition Play head position.
     * @param mediaAssetDuration Duration of media asset
     * @param metaData Extra meta data.
     */
    public Consumption(String mediaAssetId, Action action, Delivery delivery, Date timestamp,
                       long playHeadPosition, long mediaAssetDuration, JSONObject metaData) {
        this.mediaAssetId = mediaAssetId;
        this.action = action;
        this.delivery = delivery;
        // The Date is stored by reference, so later changes the caller makes to it show through
        // here.
        this.timestamp = timestamp;
        this.playHeadPosition = playHeadPosition;
        this.mediaAssetDuration = mediaAssetDuration;
        // A null metaData becomes an empty JSONObject, so getMetaData() and toString() always see
        // an object. No other argument is checked; each is stored as passed, including null.
        this.metaData = (metaData == null) ? new JSONObject() : metaData;
    }

    public JSONObject getMetaData() {
        return metaData;
    }

    public String getMediaAssetId() {
        return mediaAssetId;
    }

    public Action getAction() {
        return action;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public long getPlayHeadPosition() {
        return playHeadPosition;
    }

    public long getMediaAssetDuration() {
        return mediaAssetDuration;
    }

    public boolean isCasting() {
        return casting;
    }

    /**
     * casting is not a constructor argument; it stays false until set, and it is the only field
     * that can change after construction.
     */
    public void setCasting(boolean casting) {
        this.casting = casting;
    }

    @Override
    public String toString() {
        // The whole metaData JSON is printed, so the output grows with the metadata.
        return "Consumption{" +
                "mediaAssetId='" + mediaAssetId + '\'' +
                ", action=" + action +
                ", delivery=" + delivery +
                ", metaData=" + metaData +
                ", playHeadPosition=" + playHeadPosition +
                ", mediaAssetDuration=" + mediaAssetDuration +
                ", timestamp=" + timestamp +
                ", casting=" + casting +
                '}';
    }
}
