/*
 * Maps a profile's metadata block from JSON: the query language version, an expiry string, the
 * profile name and id, the profile version, an update interval and a nested annotations object.
 * Values are stored as received, behind plain getters and setters, and this class does no
 * conversion or validation.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlMetadata implements Serializable {

    private static final long serialVersionUID = 7844862477324400139L;

    @SerializedName("cvcql_version")
    public String cvcqlVersion;

    /**
     * Kept as the raw string; nothing in this class parses it into a time.
     */
    @SerializedName("expires")
    public String expires;

    @SerializedName("name")
    public String name;

    @SerializedName("profile_id")
    public String profileId;

    /**
     * An int that stays 0 when the key is absent.
     */
    @SerializedName("profile_version")
    public int profileVersion;

    /**
     * A long read from update_every; its unit is not given in this class, and it is 0 when the key
     * is absent.
     */
    @SerializedName("update_every")
    public long updateEvery;

    /**
     * Nested object that is null when the JSON has no annotations key.
     */
    @SerializedName("annotations")
    public ProfileAnnotations annotations;

    public ProfileAnnotations getAnnotations() {
        return annotations;
    }

    public String getCvcqlVersion() {
        return cvcqlVersion;
    }

    public String getExpires() {
        return expires;
    }

    public String getName() {
        return name;
    }

    public String getProfileId() {
        return profileId;
    }

    public int getProfileVersion() {
        return profileVersion;
    }

    public long getUpdateEvery() {
        return updateEvery;
    }

    public void setAnnotations(ProfileAnnotations annotations) {
        this.annotations = annotations;
    }

    public void setCvcqlVersion(String cvcqlVersion) {
        this.cvcqlVersion = cvcqlVersion;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileVersion(int profileVersion) {
        this.profileVersion = profileVersion;
    }

    public void setUpdateEvery(long updateEvery) {
        this.updateEvery = updateEvery;
    }

    /**
     * String fields are printed in quotes, numbers bare, and annotations through its own toString,
     * or as null when it is missing.
     */
    @Override
    public String toString() {
        return "CvcqlMetadata{" +
                "cvcqlVersion='" + cvcqlVersion + '\'' +
                ", expires='" + expires + '\'' +
                ", name='" + name + '\'' +
                ", profileId='" + profileId + '\'' +
                ", profileVersion=" + profileVersion +
                ", updateEvery=" + updateEvery +
                ", annotations=" + annotations +
                '}';
    }
}
