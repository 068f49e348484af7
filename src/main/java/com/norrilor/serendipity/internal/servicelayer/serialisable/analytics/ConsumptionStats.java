/*
 * One consumption period, made of a start time string and an int duration, serialised as
 * start_time and duration; AnalyticsModel holds a list of these.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsumptionStats implements Serializable {

    private static final long serialVersionUID = -8500705514000991696L;

    @SerializedName("start_time") private String startTime;

    /**
     * A primitive int, so a JSON object without duration reads back as 0.
     */
    @SerializedName("duration") private int duration;

    public ConsumptionStats(String startTime, int duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public ConsumptionStats(){
    }

    public int getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }
}
