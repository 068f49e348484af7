package com.norrilor.serendipity.internal.cvcql.parser;

import serialization.FieldName;

import java.io.Serializable;

public class CvcqlMetadata implements Serializable {

    private static final long serialVersionUID = 7844862477324400139L;

    @FieldName("cvcql_version")
    public String cvcqlVersion;

    @FieldName("expires")
    public String expires;

    @FieldName("name")
    public String name;

    @FieldName("profile_id")
    public String profileId;

    @FieldName("profile_version")
    public int profileVersion;

    @FieldName("update_every")
    public long updateEvery;

    @FieldName("annotations")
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
