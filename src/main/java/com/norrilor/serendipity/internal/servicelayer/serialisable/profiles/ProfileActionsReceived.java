/*
 * Records what happened to one action as a serialisable JSON object: its id, five notification
 * state flags, and two timestamps kept as strings. The flags are independent booleans, and nothing
 * in this class enforces a combination of them, so a record can be both clicked and dismissed.
 * Values come from the eight-argument constructor, the setters or Gson, and are read back through
 * the getters and is-methods.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.profiles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileActionsReceived implements Serializable {
    private static final long serialVersionUID = -3773499248080462483L;

    @SerializedName("action_id")
    private String actionId;
    /**
     * Each of these five booleans starts false under the no-arg constructor, so a missing JSON key
     * reads as false.
     */
    @SerializedName("notification_queued")
    private boolean notificationQueued;
    @SerializedName("notification_displayed")
    private boolean notificationDisplayed;
    @SerializedName("notification_clicked")
    private boolean notificationClicked;
    @SerializedName("notification_dismissed")
    private boolean notificationDismissed;
    @SerializedName("notification_foreground")
    private boolean notificationForeground;
    /**
     * Timestamps stay as plain strings, and no format is parsed or checked here.
     */
    @SerializedName("action_received_timestamp")
    private String actionReceivedTimestamp;
    @SerializedName("action_timestamp")
    private String actionTimestamp;

    /**
     * The parameter order is id, queued, displayed, clicked, dismissed, foreground, received
     * timestamp, action timestamp. Swapping two adjacent booleans would compile without error, so
     * callers must keep this order.
     */
    public ProfileActionsReceived(String actionId, boolean notificationQueued,
                                  boolean notificationDisplayed, boolean notificationClicked,
                                  boolean notificationDismissed, boolean notificationForeground,
                                  String actionReceivedTimestamp, String actionTimestamp) {
        this.actionId = actionId;
        this.notificationQueued = notificationQueued;
        this.notificationDisplayed = notificationDisplayed;
        this.notificationClicked = notificationClicked;
        this.notificationDismissed = notificationDismissed;
        this.notificationForeground = notificationForeground;
        this.actionReceivedTimestamp = actionReceivedTimestamp;
        this.actionTimestamp = actionTimestamp;
    }

    /**
     * Used by deserialisation; the strings start null and the flags start false.
     */
    public ProfileActionsReceived() {}

    public String getActionId() {
        return actionId;
    }

    public String getActionReceivedTimestamp() {
        return actionReceivedTimestamp;
    }

    public String getActionTimestamp() {
        return actionTimestamp;
    }

    public boolean isNotificationClicked() {
        return notificationClicked;
    }

    public boolean isNotificationDismissed() {
        return notificationDismissed;
    }

    public boolean isNotificationDisplayed() {
        return notificationDisplayed;
    }

    public boolean isNotificationForeground() {
        return notificationForeground;
    }

    public boolean isNotificationQueued() {
        return notificationQueued;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionReceivedTimestamp(String actionReceivedTimestamp) {
        this.actionReceivedTimestamp = actionReceivedTimestamp;
    }

    public void setActionTimestamp(String actionTimestamp) {
        this.actionTimestamp = actionTimestamp;
    }

    public void setNotificationClicked(boolean notificationClicked) {
        this.notificationClicked = notificationClicked;
    }

    public void setNotificationDismissed(boolean notificationDismissed) {
        this.notificationDismissed = notificationDismissed;
    }

    public void setNotificationDisplayed(boolean notificationDisplayed) {
        this.notificationDisplayed = notificationDisplayed;
    }

    public void setNotificationForeground(boolean notificationForeground) {
        this.notificationForeground = notificationForeground;
    }

    public void setNotificationQueued(boolean notificationQueued) {
        this.notificationQueued = notificationQueued;
    }
}
