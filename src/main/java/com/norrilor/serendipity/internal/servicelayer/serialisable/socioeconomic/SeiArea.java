/*
 * Holds an area's NUTS1 to NUTS3 and LAU1 to LAU2 codes as Gson reads them from JSON. It is
 * read-only, with getters but no setters.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.socioeconomic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeiArea implements Serializable {
    private static final long serialVersionUID = 3430287434603217291L;

    @SerializedName("NUTS1") private String nuts1;
    @SerializedName("NUTS2") private String nuts2;
    @SerializedName("NUTS3") private String nuts3;
    @SerializedName("LAU1") private String lau1;
    @SerializedName("LAU2") private String lau2;

    /**
     * Every code starts as an empty string, so a key absent from the JSON leaves "" rather than
     * null, and callers can use the getters without null checks.
     */
    public SeiArea() {
        nuts1 = "";
        nuts2 = "";
        nuts3 = "";
        lau1 = "";
        lau2 = "";
    }

    @Override
    public String toString() {
        return "SeiArea{" +
                "nuts1='" + nuts1 + '\'' +
                ", nuts2='" + nuts2 + '\'' +
                ", nuts3='" + nuts3 + '\'' +
                ", lau1='" + lau1 + '\'' +
                ", lau2='" + lau2 + '\'' +
                '}';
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
}
