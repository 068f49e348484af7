/*
 * Top-level analytics report that bundles the other analytics classes: a location histogram,
 * framework operations, OS and profile stats, core algorithm counters, consumption stats and
 * opportunity stats, plus report and collation date strings. Gson writes it under the snake_case
 * keys. The full constructor sets every serialised field. analyticsId is set separately through
 * setAnalyticsId and never reaches the JSON.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnalyticsModel implements Serializable {

    private static final long serialVersionUID = 8685544389469609392L;

    @SerializedName("freq_loc_hist")
    private FrequentLocationHistogram freq_loc_hist;

    /**
     * The element type is Object, so Gson writes each element by its runtime class; when the JSON
     * is read back, Gson builds generic maps, lists, strings, doubles or booleans instead of the
     * original classes.
     */
    @SerializedName("journey_stats")
    private List<Object> journey_stats;

    @SerializedName("fw_ops")
    private FwOps fw_ops;

    @SerializedName("os") private OperativeSystemStats os;

    @SerializedName("report_date") private String report_date;

    @SerializedName("consumption_stats") private List<ConsumptionStats> consumptionStats;

    @SerializedName("core_algo") private CoreAlgo coreAlgo;

    @SerializedName("collation_date") private String collation_date;

    @SerializedName("opportunity_stats") private OpportunityStats opportunityStats;

    /**
     * Marked transient, so both Gson and Java serialization skip it; after any round trip it is
     * null until setAnalyticsId is called again.
     */
    public transient String analyticsId;

    /**
     * Parameter order differs from field order, and report_date and collation_date are adjacent
     * String parameters, so swapping them still compiles.
     */
    public AnalyticsModel(FrequentLocationHistogram freq_loc_hist, List<Object> journey_stats, FwOps fw_ops,
                          OperativeSystemStats os, String report_date, String collation_date,
                          List<ConsumptionStats> consumptionStats, CoreAlgo coreAlgo,
                          OpportunityStats opportunityStats){
        this.report_date = report_date;
        this.freq_loc_hist = freq_loc_hist;
        this.journey_stats = journey_stats;
        this.fw_ops = fw_ops;
        this.os = os;
        this.consumptionStats = consumptionStats;
        this.coreAlgo = coreAlgo;
        this.collation_date = collation_date;
        this.opportunityStats = opportunityStats;
    }

    public AnalyticsModel(){
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public String getCollation_date() {
        return collation_date;
    }

    public List<ConsumptionStats> getConsumptionStats() {
        return consumptionStats;
    }

    public CoreAlgo getCoreAlgo() {
        return coreAlgo;
    }

    public FrequentLocationHistogram getFreq_loc_hist() {
        return freq_loc_hist;
    }

    public FwOps getFw_ops() {
        return fw_ops;
    }

    public List<Object> getJourney_stats() {
        return journey_stats;
    }

    public OpportunityStats getOpportunityStats() {
        return opportunityStats;
    }

    public OperativeSystemStats getOs() {
        return os;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }
}
