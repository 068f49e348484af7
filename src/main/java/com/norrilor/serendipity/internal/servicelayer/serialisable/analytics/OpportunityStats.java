/*
 * Opportunity totals, kept as three int duration-and-count pairs: non-default opportunities,
 * default opportunities and consumption. They are serialised under total_* keys as
 * AnalyticsModel's opportunity_stats.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpportunityStats implements Serializable {

    private static final long serialVersionUID = -3471406181112499919L;

    @SerializedName("total_non_def_oppo_duration")
    private int total_non_def_oppo_duration;

    @SerializedName("total_non_def_oppo_count")
    private int total_non_def_oppo_count;

    @SerializedName("total_def_oppo_duration")
    private int total_def_oppo_duration;

    @SerializedName("total_def_oppo_count")
    private int total_def_oppo_count;

    @SerializedName("total_consumption_duration")
    private int total_consumption_duration;

    @SerializedName("total_consumption_count")
    private int total_consumption_count;

    /**
     * Takes each pair as duration then count, with non-default first, then default, then
     * consumption; since all six are int, the compiler accepts the arguments in any order.
     */
    public OpportunityStats(int total_non_def_oppo_duration,
                            int total_non_def_oppo_count, int total_def_oppo_duration,
                            int total_def_oppo_count, int total_consumption_duration,
                            int total_consumption_count) {
        this.total_non_def_oppo_duration = total_non_def_oppo_duration;
        this.total_non_def_oppo_count = total_non_def_oppo_count;
        this.total_def_oppo_duration = total_def_oppo_duration;
        this.total_def_oppo_count = total_def_oppo_count;
        this.total_consumption_duration = total_consumption_duration;
        this.total_consumption_count = total_consumption_count;
    }

    /**
     * No-arg form for Gson; totals whose keys are absent from the JSON stay at 0.
     */
    public OpportunityStats(){
    }

    public int getTotal_consumption_count() {
        return total_consumption_count;
    }

    public int getTotal_consumption_duration() {
        return total_consumption_duration;
    }

    public int getTotal_def_oppo_count() {
        return total_def_oppo_count;
    }

    public int getTotal_def_oppo_duration() {
        return total_def_oppo_duration;
    }

    public int getTotal_non_def_oppo_count() {
        return total_non_def_oppo_count;
    }

    public int getTotal_non_def_oppo_duration() {
        return total_non_def_oppo_duration;
    }
}
