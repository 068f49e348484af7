/*
 * Holds one profile entry (timestamp, profile_id and belongs_to, all strings) for JSON mapping,
 * with getters and setters named after those underscored fields.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.profiles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileReceived implements Serializable {
    private static final long serialVersionUID = 6085173680135500624L;

    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("profile_id")
    private String profile_id;
    @SerializedName("belongs_to")
    private String belongs_to;

    /**
     * The parameter order is timestamp, profile id, belongs_to.
     */
    public ProfileReceived(String timestamp, String profile_id, String belongs_to) {
        this.timestamp = timestamp;
        this.profile_id = profile_id;
        this.belongs_to = belongs_to;
    }

    public ProfileReceived() {}

    public String getProfile_id() {
        return profile_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the belongs_to string despite the boolean-style prefix, and it is null when the JSON
     * has no belongs_to key.
     */
    public String isBelongsTo() {
        return belongs_to;
    }

    public void setBelongsTo(String belongs_to) {
        this.belongs_to = belongs_to;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
