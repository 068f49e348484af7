/*
 * Stores the socioeconomic classification of a place under the flat JSON keys Gson uses: postcode,
 * acorn code, ONS and experian codes, the NUTS and LAU area codes, a tile id and a lastUsed time.
 * SeiPostcode and SeiArea nest the area codes under geographies, but this class keeps them all at
 * one level, so an instance built from those types needs each code copied across. Every field has
 * a setter, and an instance can be created empty or fully in one call.
 */
package com.norrilor.serendipity.internal.storage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContainerClassification implements Serializable {
    private static final long serialVersionUID = -7267447313048214470L;

    /**
     * Identifier of the classification record; only the full constructor or setClassificationId
     * sets it, otherwise it is null.
     */
    @SerializedName("classification_id") private String classificationId;

    @SerializedName("postcode") private String postcode;
    /**
     * A primitive int, so 0 means both a real code of 0 and a value that was never set.
     */
    @SerializedName("acorn_code") private int acornCode;
    @SerializedName("ons_code") private String onsCode;
    @SerializedName("NUTS1") private String nuts1;
    @SerializedName("NUTS2") private String nuts2;
    @SerializedName("NUTS3") private String nuts3;
    @SerializedName("LAU1") private String lau1;
    @SerializedName("LAU2") private String lau2;
    @SerializedName("experianCode") private String experianCode;
    @SerializedName("tileId") private String tileId;
    /**
     * Stored as a long and printed raw by toString; it is 0 when never set.
     */
    @SerializedName("lastUsed") private long lastUsed;

    /**
     * Seven string fields start as "", so Gson leaves them empty rather than null when their keys
     * are absent. classificationId, postcode and tileId stay null, and acornCode and lastUsed stay
     * 0.
     */
    public ContainerClassification() {
        onsCode = "";
        experianCode = "";
        nuts1 = "";
        nuts2 = "";
        nuts3 = "";
        lau1 = "";
        lau2 = "";
    }

    @Override
    public String toString() {
        return "ContainerClassification{" +
                "classificationId='" + classificationId + '\'' +
                ", postcode='" + postcode + '\'' +
                ", acornCode=" + acornCode +
                ", onsCode='" + onsCode + '\'' +
                ", experianCode='" + experianCode + '\'' +
                ", tileId='" + tileId + '\'' +
                ", lastUsed=" + lastUsed +
                ", nuts1='" + nuts1 + '\'' +
                ", nuts2='" + nuts2 + '\'' +
                ", nuts3='" + nuts3 + '\'' +
                ", lau1='" + lau1 + '\'' +
                ", lau2='" + lau2 + '\'' +
                '}';
    }

    /**
     * The parameter order differs from the field declaration order: onsCode, experianCode, tileId
     * and lastUsed come before the five area codes, which matches the order toString prints them.
     * Arguments are stored as passed, so a null argument replaces the "" default.
     */
    public ContainerClassification(String classificationId,
                                   String postcode,
                                   int acornCode,
                                   String onsCode,
                                   String experianCode,
                                   String tileId,
                                   long lastUsed,
                                   String nuts1,
                                   String nuts2,
                                   String nuts3,
                                   String lau1,
                                   String lau2) {

        this.classificationId = classificationId;
        this.postcode = postcode;
        this.acornCode = acornCode;
        this.onsCode = onsCode;
        this.experianCode = experianCode;
        this.tileId = tileId;
        this.lastUsed = lastUsed;
        this.nuts1 = nuts1;
        this.nuts2 = nuts2;
        this.nuts3 = nuts3;
        this.lau1 = lau1;
        this.lau2 = lau2;
    }

    public int getAcornCode() {
        return acornCode;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public String getExperianCode() {
        return experianCode;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public String getLau1() {
        return lau1;
    }

    public String getLau2() {
        return lau2;
    }

    public String getNuts1() {
        return nuts1;
    }

    public String getNuts2() {
        return nuts2;
    }

    public String getNuts3() {
        return nuts3;
    }

    public String getOnsCode() {
        return onsCode;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getTileId() {
        return tileId;
    }

    public void setAcornCode(int acornCode) {
        this.acornCode = acornCode;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public void setExperianCode(String experianCode) {
        this.experianCode = experianCode;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public void setLau1(String lau1) {
        this.lau1 = lau1;
    }

    public void setLau2(String lau2) {
        this.lau2 = lau2;
    }

    public void setNuts1(String nuts1) {
        this.nuts1 = nuts1;
    }

    public void setNuts2(String nuts2) {
        this.nuts2 = nuts2;
    }

    public void setNuts3(String nuts3) {
        this.nuts3 = nuts3;
    }

    public void setOnsCode(String onsCode) {
        this.onsCode = onsCode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setTileId(String tileId) {
        this.tileId = tileId;
    }
}
