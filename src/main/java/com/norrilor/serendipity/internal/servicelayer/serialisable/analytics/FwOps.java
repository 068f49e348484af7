/*
 * Counts framework operations, namely config count, geopoint count and authentication failures. It
 * also carries the APIError records under api_errors, and AnalyticsModel writes the whole object
 * under its fw_ops key.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FwOps implements Serializable {

    private static final long serialVersionUID = 8624942316338136463L;

    @SerializedName("config_count") private int config_count;

    @SerializedName("geopoint_count") private int geopoint_count;

    @SerializedName("auth_fail_count") private int auth_fail_count;

    /**
     * Each element serialises as a nested object with api, error, timestamp and count keys; an
     * empty list becomes [].
     */
    @SerializedName("api_errors") private List<APIError> apiErrors;


    public FwOps(int config_count, int geopoint_count, int auth_fail_count, List<APIError> apiErrors) {
        this.config_count = config_count;
        this.geopoint_count = geopoint_count;
        this.auth_fail_count = auth_fail_count;
        this.apiErrors = apiErrors;
    }

    public FwOps(){
    }

    public List<APIError> getApiErrors() {
        return apiErrors;
    }

    public int getAuth_fail_count() {
        return auth_fail_count;
    }

    public int getConfig_count() {
        return config_count;
    }

    public int getGeopoint_count() {
        return geopoint_count;
    }
}
