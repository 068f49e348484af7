/*
 * Holds one error record (timestamp, action id and integer error code) for JSON mapping, with
 * getters, setters and a toString.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.profiles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileError implements Serializable {
    private static final long serialVersionUID = -5714241909890963032L;

    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("action_id")
    private String actionId;
    /**
     * As an int this starts at 0 when the JSON has no error_code key, so a missing code cannot be
     * told apart from a code of 0.
     */
    @SerializedName("error_code")
    private int errorCode;

    /**
     * The parameter order is action id, error code, timestamp, which is not the field order, so
     * callers must follow the parameters.
     */
    public ProfileError(String actionId, int errorCode, String timestamp) {
        this.timestamp = timestamp;
        this.actionId = actionId;
        this.errorCode = errorCode;
    }

    public ProfileError() {}

    @Override
    public String toString() {
        return "ProfileError{" +
                "timestamp='" + timestamp + '\'' +
                ", actionId='" + actionId + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }

    public String getActionId() {
        return actionId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
