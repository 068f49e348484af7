package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A "belongs_to" condition: the user is in the profile of this id. */
public class CvcqlBelongsTo implements Serializable {

    private static final long serialVersionUID = 3184506119208374561L;

    @SerializedName("profile_id")
    public String profileId;

    public CvcqlBelongsTo() {
    }

    public String getProfileId() {
        return profileId;
    }

    @Override
    public String toString() {
        return "CvcqlBelongsTo{" +
                "profileId='" + profileId + '\'' +
                '}';
    }
}
