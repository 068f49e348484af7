/*
 * Describes one postcode entry parsed by Gson: the postcode, an acorn code, ONS and experian
 * codes, and the area codes nested under the geographies key.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.socioeconomic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeiPostcode implements Serializable {
    private static final long serialVersionUID = -3985547432448485989L;

    /**
     * The fields are public as well as having getters, so callers can change them directly.
     */
    @SerializedName("postcode") public String postcode;
    @SerializedName("acorn_code") public int acornCode;
    @SerializedName("ons_code") public String onsCode;
    @SerializedName("geographies") public SeiArea seiArea;
    @SerializedName("experianCode") public String experianCode;

    /**
     * Only experianCode and onsCode default to ""; postcode and seiArea stay null and acornCode
     * stays 0 when their keys are absent, so getSeiArea can return null.
     */
    public SeiPostcode() {
        experianCode = "";
        onsCode = "";
    }

    public int getAcornCode() {
        return acornCode;
    }

    public String getExperianCode() {
        return experianCode;
    }

    public String getOnsCode() {
        return onsCode;
    }

    public String getPostcode() {
        return postcode;
    }

    public SeiArea getSeiArea() {
        return seiArea;
    }

    @Override
    public String toString() {
        return "PoiPoint{" +
                "postcode='" + postcode + '\'' +
                ", acornCode=" + acornCode +
                ", onsCode=" + onsCode +
                ", experianCode=" + experianCode +
                ", seiArea=" + seiArea +
                '}';
    }
}
