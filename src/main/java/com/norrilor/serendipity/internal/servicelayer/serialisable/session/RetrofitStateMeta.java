/*
 * Wraps the single detected_by value nested under a state record's metadata key, which Gson maps
 * to the detectedBy field.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.session;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetrofitStateMeta implements Serializable {
    private static final long serialVersionUID = -5884102916059314845L;

    @SerializedName("detected_by") private String detectedBy;

    public RetrofitStateMeta(String detectedBy) {
        this.detectedBy = detectedBy;
    }

    @Override
    public String toString() {
        return "RetrofitStateMeta{" +
                "detectedBy='" + detectedBy + '\'' +
                '}';
    }

    /**
     * No-argument form for Gson; detectedBy stays null when the JSON has no detected_by key.
     */
    public RetrofitStateMeta() {}

    public String getDetectedBy() {
        return detectedBy;
    }

    public void setDetectedBy(String detectedBy) {
        this.detectedBy = detectedBy;
    }
}
