/*
 * Summarises frequent locations as a location count, an int period and a histogram that maps
 * string keys to integer counts. These are serialised as num_locations, period and histogram
 * inside AnalyticsModel.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class FrequentLocationHistogram implements Serializable {


    private static final long serialVersionUID = 753230217090527047L;

    @SerializedName("num_locations")
    private int num_locations;

    @SerializedName("period")
    private int period;

    /**
     * Gson writes the map as a JSON object whose member names are the keys; a null map is left out
     * unless the Gson instance is set to serialise nulls.
     */
    @SerializedName("histogram")
    private Map<String, Integer> histogram;

    public FrequentLocationHistogram(int num_locations, int period, Map<String, Integer> histogram) {
        this.num_locations = num_locations;
        this.period = period;
        this.histogram = histogram;
    }

    public FrequentLocationHistogram(){
    }

    public Map<String, Integer> getHistogram() {
        return histogram;
    }

    public int getNum_locations() {
        return num_locations;
    }

    public int getPeriod() {
        return period;
    }

    @Override
    public String toString() {
        return "FrequentLocationHistogram{"
                + "num_locations=" + num_locations
                + ", period=" + period
                + ", histogram=" + histogram
                + '}';
    }
}
