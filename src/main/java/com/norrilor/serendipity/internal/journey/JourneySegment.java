/*
 * Holds the smallest unit of a journey: a time span within a JourneyLeg, labelled with an activity
 * and a connectivity value. Gson reads all four fields from JSON as plain strings, and none of
 * them is parsed or checked here.
 */
package com.norrilor.serendipity.internal.journey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JourneySegment implements Serializable {

    private static final long serialVersionUID = 7945651052081888286L;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("activity")
    public String activity;

    @SerializedName("connectivity")
    public String connectivity;

    @Override
    public String toString() {
        // Every field is printed in quotes, so a null field appears as 'null'.
        return "JourneySegment{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", activity='" + activity + '\'' +
                ", connectivity='" + connectivity + '\'' +
                '}';
    }

    public String getActivity() {
        return activity;
    }

    public String getConnectivity() {
        return connectivity;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActivity(final String activity) {
        this.activity = activity;
    }

    public void setConnectivity(final String connectivity) {
        this.connectivity = connectivity;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }
}
