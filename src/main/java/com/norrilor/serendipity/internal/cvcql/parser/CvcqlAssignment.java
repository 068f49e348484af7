/*
 * Gson-mapped record of three strings read from the belongs_to, name and profile_id keys, with
 * plain getters, setters and a toString. Nothing is checked here, so any key missing from the JSON
 * leaves its field null.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlAssignment implements Serializable {

    private static final long serialVersionUID = 8909316067910644846L;

    @SerializedName("belongs_to")
    public String belongsTo;

    @SerializedName("name")
    public String name;

    @SerializedName("profile_id")
    public String profileId;

    public String getBelongsTo() {
        return belongsTo;
    }

    public String getName() {
        return name;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setBelongsTo(String belongsTo) {
        this.belongsTo = belongsTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Prints name first, unlike the declaration order, and wraps each value in quotes, so a null
     * field appears as 'null'.
     */
    @Override
    public String toString() {
        return "CvcqlAssignment{" +
                "name='" + name + '\'' +
                ", belongsTo='" + belongsTo + '\'' +
                ", profileId='" + profileId + '\'' +
                '}';
    }
}
