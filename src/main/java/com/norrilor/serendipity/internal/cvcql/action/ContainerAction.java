/*
 * Holds one notification action from a profile, along with its delivery state, in a form that both
 * Gson (through the SerializedName keys) and Java serialization can store. The two data
 * constructors copy identity and version fields out of a CvcqlProfileAction and keep the whole
 * profile action as a JSON string in serialised. They also keep its notification payload and stamp
 * the time the object was built. Setters exist for the flags and timestamps so callers can record
 * progress later. getSerendipityNotification and the title, text, button, URI and image getters
 * all read from the stored payload.
 */
package com.norrilor.serendipity.internal.cvcql.action;

import android.graphics.Bitmap;

import com.norrilor.serendipity.api.notification.SerendipityNotification;
import com.norrilor.serendipity.api.notification.SerendipityNotificationButton;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlAction;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlPayload;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlProfileAction;
import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util2.DateUtils;

public class ContainerAction implements Serializable {

    /**
     * Fixed so that stored instances keep deserializing while the field layout stays compatible;
     * changing it makes Java serialization reject older stored copies with InvalidClassException.
     */
    private static final long serialVersionUID = -4924945103523457952L;

    /**
     * Long value produced by DateUtils.parseIsoDate from the profile action's expiry string; the
     * placeholder constructor fills it with the current time in milliseconds instead.
     */
    @SerializedName("expires")
    public long expires;

    @SerializedName("action_version")
    public int actionVersion;

    @SerializedName("min_profile_version")
    private int minProfileVersion;

    @SerializedName("cvcql_version")
    private String cvcqlVersion;

    @SerializedName("action_id")
    private String actionId;

    @SerializedName("profile_name")
    private String profileName;

    @SerializedName("absolute_timestamp")
    private long absoluteTimestamp;

    /**
     * Captured once at construction from DateUtils.getTimezoneOffset, so it reflects the device
     * setting at that moment, not at any later read.
     */
    @SerializedName("offset")
    private long offset;

    @SerializedName("action_type")
    private CvcqlAction.Type actionType;

    /**
     * Gson JSON of the entire CvcqlProfileAction, kept next to the fields copied out of it, so
     * details without their own field can still be recovered.
     */
    @SerializedName("serialised")
    private String serialised;

    /**
     * Stays 0 unless set through the error constructor or setActionError.
     */
    @SerializedName("action_error")
    private int actionError;

    @SerializedName("action_queued")
    private boolean actionQueued;

    @SerializedName("action_displayed")
    private boolean actionDisplayed;

    @SerializedName("action_clicked")
    private boolean actionClicked;

    @SerializedName("action_dismissed")
    private boolean actionDismissed;

    @SerializedName("action_foreground")
    private boolean actionForeground;

    @SerializedName("action_timestamp")
    private long actionTimestamp;

    @SerializedName("cvcql_payload")
    private CvcqlPayload cvcqlPayload;

    /**
     * Transient, so Java serialization and Gson's default exclusion both skip it and the
     * SerializedName key has no effect; after any round trip it is null and must be set again.
     */
    @SerializedName("bitmap")
    private transient Bitmap bitmap;

    @SerializedName("error_timestamp")
    private long errorTimestamp;

    @SerializedName("received_timestamp")
    private long receivedTimestamp;

    /**
     * Builds a record of an action that failed: error code and error time come from the caller,
     * while absoluteTimestamp, actionQueued and actionTimestamp stay at their defaults of 0 and
     * false.
     */
    public ContainerAction(CvcqlProfileAction profileAction,
                           CvcqlAction.Type actionType,
                           int actionError,
                           long errorTimestamp) {

        // A null profile name is stored as an empty string, so profileName is non-null for objects
        // built by the three filling constructors.
        this.profileName = profileAction.getProfileName() != null ? profileAction.getProfileName() : "";
        this.cvcqlVersion = profileAction.getCvcqlVersion();
        this.minProfileVersion = profileAction.getMinProfileVersion();
        this.actionVersion = profileAction.getActionVersion();
        this.actionId = profileAction.getActionId();
        this.expires = DateUtils.parseIsoDate(profileAction.getExpires());
        this.actionError = actionError;
        this.errorTimestamp = errorTimestamp;

        this.offset = DateUtils.getTimezoneOffset();

        this.actionType = actionType;
        Gson gson = new Gson();
        // The full profile action is written to JSON here; a new Gson is created on each call.
        this.serialised = gson.toJson(profileAction, CvcqlProfileAction.class);
        // Precondition: getCvcqlNotification must return non-null, or this line throws
        // NullPointerException before the object is finished.
        this.cvcqlPayload = profileAction.getCvcqlNotification().getPayload();
        // Wall-clock time of construction, separate from the caller-supplied errorTimestamp.
        this.receivedTimestamp = System.currentTimeMillis();
    }

    /**
     * Builds a record of a scheduled action: the target time, queued flag and action time come
     * from the caller, while actionError and errorTimestamp stay 0.
     */
    public ContainerAction(CvcqlProfileAction profileAction,
                           CvcqlAction.Type actionType,
                           long absoluteTimestamp,
                           boolean actionQueued,
                           long actionTimestamp) {

        this.profileName = profileAction.getProfileName() != null ? profileAction.getProfileName() : "";
        this.cvcqlVersion = profileAction.getCvcqlVersion();
        this.minProfileVersion = profileAction.getMinProfileVersion();
        this.actionVersion = profileAction.getActionVersion();
        this.actionId = profileAction.getActionId();
        this.expires = DateUtils.parseIsoDate(profileAction.getExpires());
        this.absoluteTimestamp = absoluteTimestamp;

        this.offset = DateUtils.getTimezoneOffset();

        this.actionType = actionType;
        Gson gson = new Gson();
        this.serialised = gson.toJson(profileAction, CvcqlProfileAction.class);
        this.cvcqlPayload = profileAction.getCvcqlNotification().getPayload();
        this.actionQueued = actionQueued;
        this.actionTimestamp = actionTimestamp;
        this.receivedTimestamp = System.currentTimeMillis();
    }

    /**
     * Builds a placeholder known only by its id: there is no profile action, the type is UNKNOWN,
     * the payload is null and expires is set to the moment of construction. Queued, displayed and
     * clicked are all set true, while dismissed and foreground stay false. Because the payload is
     * null, every payload-reading getter throws NullPointerException on such an object.
     */
    public ContainerAction(String actionId) {

        this.profileName = "";
        this.cvcqlVersion = "cvcql_version";
        this.minProfileVersion = 1;
        this.actionVersion = 1;
        this.actionId = actionId;
        this.expires = System.currentTimeMillis();
        this.absoluteTimestamp = 0;

        this.offset = DateUtils.getTimezoneOffset();

        this.actionType = CvcqlAction.Type.UNKNOWN;
        this.serialised = "";
        this.cvcqlPayload = null;
        this.actionTimestamp = System.currentTimeMillis();
        this.receivedTimestamp = System.currentTimeMillis();
        this.actionQueued = true;
        this.actionDisplayed = true;
        this.actionClicked = true;
    }

    /**
     * Leaves every field at its Java default; Gson uses a no-args constructor when one exists.
     */
    public ContainerAction() {

    }

    public int getActionError() {

        return actionError;
    }

    public boolean isActionDismissed() {

        return actionDismissed;
    }

    public void setActionError(int actionError) {

        this.actionError = actionError;
    }

    public CvcqlAction.Type getActionType() {

        return actionType;
    }

    public void setActionType(CvcqlAction.Type actionType) {

        this.actionType = actionType;
    }

    public String getSerialised() {

        return serialised;
    }

    public void setSerialised(String serialised) {

        this.serialised = serialised;
    }

    /**
     * Assembles the public notification from the payload and absoluteTimestamp. It requires a
     * non-null cvcqlPayload, since six of the seven arguments read from it.
     */
    public SerendipityNotification getSerendipityNotification() {
        SerendipityNotification.Type notificationType = getNotificationType();
        long absoluteTimestamp = getAbsoluteTimestamp();
        SimpleDateFormat dateFormat = DateUtils.dayMonthFormat;
        // The Calendar only converts the millisecond value into a Date; for example, an
        // absoluteTimestamp of 0, as left by the error constructor, yields the epoch instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(absoluteTimestamp);
        Date time = calendar.getTime();
        return new SerendipityNotification(notificationType,
                time,
                getTitle(),
                getText(),
                getUri(),
                getButtons(),
                getImageUri()
        );
    }

    /**
     * Delegates to the payload, so it throws NullPointerException when cvcqlPayload is null, as
     * with the other payload getters below.
     */
    public SerendipityNotification.Type getNotificationType() {

        return cvcqlPayload.getNotificationType();
    }

    public long getAbsoluteTimestamp() {

        return absoluteTimestamp;
    }

    public void setAbsoluteTimestamp(long absoluteTimestamp) {

        this.absoluteTimestamp = absoluteTimestamp;
    }

    public boolean isActionForeground() {

        return actionForeground;
    }

    public boolean isActionClicked() {

        return actionClicked;
    }

    public void setActionClicked(boolean actionClicked) {

        this.actionClicked = actionClicked;
    }

    public long getExpires() {

        return expires;
    }

    public void setExpires(long expires) {

        this.expires = expires;
    }

    public int getActionVersion() {

        return actionVersion;
    }

    public void setActionVersion(int actionVersion) {

        this.actionVersion = actionVersion;
    }

    public int getMinProfileVersion() {

        return minProfileVersion;
    }

    public void setMinProfileVersion(int minProfileVersion) {

        this.minProfileVersion = minProfileVersion;
    }

    public String getCvcqlVersion() {

        return cvcqlVersion;
    }

    public void setCvcqlVersion(String cvcqlVersion) {

        this.cvcqlVersion = cvcqlVersion;
    }

    public String getActionId() {

        return actionId;
    }

    public void setActionId(String actionId) {

        this.actionId = actionId;
    }

    public boolean isActionQueued() {

        return actionQueued;
    }

    public void setActionQueued(boolean actionQueued) {

        this.actionQueued = actionQueued;
    }

    public boolean isActionDisplayed() {

        return actionDisplayed;
    }

    public void setActionDisplayed(boolean actionDisplayed) {

        this.actionDisplayed = actionDisplayed;
    }

    public void setActionForeground(boolean actionForeground) {

        this.actionForeground = actionForeground;
    }

    public void setActionDismissed(boolean actionDismissed) {

        this.actionDismissed = actionDismissed;
    }

    public long getActionTimestamp() {

        return actionTimestamp;
    }

    public void setActionTimestamp(long actionTimestamp) {

        this.actionTimestamp = actionTimestamp;
    }

    /**
     * Returns the payload's message, not its title.
     */
    public String getText() {

        return cvcqlPayload.getMessage();
    }

    public String getTitle() {

        return cvcqlPayload.getTitle();
    }

    public List<SerendipityNotificationButton> getButtons() {

        return cvcqlPayload.getSerendipityNotificationButtons();
    }

    public String getUri() {

        return cvcqlPayload.getUri();
    }

    public long getOffset() {

        return offset;
    }

    public void setOffset(long offset) {

        this.offset = offset;
    }

    public Bitmap getBitmap() {

        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {

        this.bitmap = bitmap;
    }

    public String getImageUri() {

        return cvcqlPayload.getImageUri();
    }

    public long getErrorTimestamp() {

        return errorTimestamp;
    }

    public void setErrorTimestamp(long errorTimestamp) {

        this.errorTimestamp = errorTimestamp;
    }

    public CvcqlPayload getCvcqlPayload() {
        return cvcqlPayload;
    }

    public void setCvcqlPayload(CvcqlPayload cvcqlPayload) {
        this.cvcqlPayload = cvcqlPayload;
    }

    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }

    public void setReceivedTimestamp(long receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Time fields are shown through DateUtils.formatDate, the bitmap is shown only as whether it
     * is present, and the serialised JSON is printed in full, so the output can be long.
     */
    @Override
    public String toString() {
        return "ContainerAction{" +
                "expires=" + DateUtils.formatDate(expires) +
                ", actionVersion=" + actionVersion +
                ", minProfileVersion=" + minProfileVersion +
                ", cvcqlVersion='" + cvcqlVersion + '\'' +
                ", actionId='" + actionId + '\'' +
                ", profileName='" + profileName + '\'' +
                ", absoluteTimestamp=" + absoluteTimestamp +
                ", offset=" + offset +
                ", actionType=" + actionType +
                ", serialised='" + serialised + '\'' +
                ", actionError=" + actionError +
                ", actionQueued=" + actionQueued +
                ", actionDisplayed=" + actionDisplayed +
                ", actionClicked=" + actionClicked +
                ", actionDismissed=" + actionDismissed +
                ", actionForeground=" + actionForeground +
                ", actionTimestamp=" + DateUtils.formatDate(actionTimestamp) +
                ", errorTimestamp=" + DateUtils.formatDate(errorTimestamp) +
                ", bitmap=" + (bitmap != null) +
                ", cvcqlPayload=" + cvcqlPayload +
                ", receivedTimestamp=" + DateUtils.formatDate(receivedTimestamp) +
                '}';
    }
}
