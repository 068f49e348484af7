/*
 * Holds two string lists of a visited-location filter, read from the cluster_types and pois keys.
 * The getters return the stored lists themselves, so a caller's changes to them show up in this
 * object.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CvcqlLocation implements Serializable {

    private static final long serialVersionUID = -6660244413498870716L;

    @SerializedName("cluster_types")
    public List<String> clusterTypes;

    @SerializedName("pois")
    public List<String> pois;

    public List<String> getClusterTypes() {
        return clusterTypes;
    }

    public List<String> getPois() {
        return pois;
    }

    public void setClusterTypes(List<String> clusterTypes) {
        this.clusterTypes = clusterTypes;
    }

    public void setPois(List<String> pois) {
        this.pois = pois;
    }

    /**
     * A null list prints as null and an empty list as nothing. Only clusterTypes is wrapped in
     * quotes, so a clusterTypes of ["x","y"] prints clusterTypes='x,y'.
     */
    @Override
    public String toString() {
        return "CvcqlLocation{" +
                "clusterTypes='" + (clusterTypes == null ? null : TextUtils.join(",", clusterTypes)) + '\'' +
                ", pois=" + (pois == null ? null : TextUtils.join(",", pois)) +
                '}';
    }
}
