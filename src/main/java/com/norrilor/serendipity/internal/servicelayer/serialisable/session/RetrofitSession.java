/*
 * Holds a session's active start and end times as strings for JSON exchange through Gson, along
 * with two session ids that stay on the Java side only. The times map to the active_start_time and
 * active_end_time keys. The ids are transient, so Gson leaves them out of the JSON and Java
 * serialization leaves them out of the stream.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.session;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetrofitSession implements Serializable {
    /**
     * Fixes the version of the serialized form; changing it makes streams written earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5666600195275957541L;

    @SerializedName("active_start_time") private String activeStartTime;
    @SerializedName("active_end_time") private String activeEndTime;
    /**
     * Transient and public: callers can read it directly, but after Java deserialization or Gson
     * parsing it is null.
     */
    transient public String sessionIdStart;
    transient public String sessionIdEnd;

    public RetrofitSession(String sessionIdStart,
                           String sessionIdEnd,
                           String activeStartTime,
                           String activeEndTime) {
        this.sessionIdStart = sessionIdStart;
        this.sessionIdEnd = sessionIdEnd;
        this.activeStartTime = activeStartTime;
        this.activeEndTime = activeEndTime;
    }

    @Override
    public String toString() {
        return "RetrofitSession{" +
                "sessionIdStart='" + sessionIdStart + '\'' +
                ", sessionIdEnd='" + sessionIdEnd + '\'' +
                ", activeStartTime='" + activeStartTime + '\'' +
                ", activeEndTime='" + activeEndTime + '\'' +
                '}';
    }

    /**
     * Gson builds instances through this no-argument constructor when one exists, so every field
     * starts null until set.
     */
    public RetrofitSession() {}

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public String getSessionIdEnd() {
        return sessionIdEnd;
    }

    public String getSessionIdStart() {
        return sessionIdStart;
    }

    public void setActiveEndTime(String activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public void setSessionIdEnd(String sessionIdEnd) {
        this.sessionIdEnd = sessionIdEnd;
    }

    public void setSessionIdStart(String sessionIdStart) {
        this.sessionIdStart = sessionIdStart;
    }
}
