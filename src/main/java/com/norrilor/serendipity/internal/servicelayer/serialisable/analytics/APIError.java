/*
 * Serialisable record of one API failure: an api label, an int error code, a timestamp string and
 * a count. FwOps collects these records in its api_errors list.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class APIError implements Serializable {

    private static final long serialVersionUID = 3484584250837531045L;

    @SerializedName("api") private String api;

    @SerializedName("error") private int error;

    @SerializedName("timestamp") private String timestamp;

    @SerializedName("count") private int count;

    public APIError(String api, int error, String timestamp, int count) {
        this.api = api;
        this.error = error;
        this.timestamp = timestamp;
        this.count = count;
    }

    /**
     * Gson uses this no-arg constructor to create the object before filling its fields; keys
     * absent from the JSON leave the ints at 0 and the strings at null.
     */
    public APIError(){
    }

    public String getApi() {
        return api;
    }

    public int getCount() {
        return count;
    }

    public int getError() {
        return error;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("APIError{");
        sb.append("api='").append(api).append('\'');
        sb.append(", error=").append(error);
        sb.append(", count=").append(count);
        sb.append(", timestamp='").append(timestamp).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
