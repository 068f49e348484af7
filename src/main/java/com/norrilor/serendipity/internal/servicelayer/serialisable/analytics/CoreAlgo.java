/*
 * Carries the core algorithm's counters as Gson-serialised ints: two decimation coefficients and
 * nine counts of locations, activities, geofences, journals, ignored journeys and failed
 * schedules. It has no getters, so its values leave the object only through serialisation.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoreAlgo implements Serializable {

    private static final long serialVersionUID = -7820603557089970310L;

    /**
     * The JSON key is slate_decimation_coeff even though the Java field says Factor; anything
     * reading the JSON must use the key, and the same holds for the bimble field below.
     */
    @SerializedName("slate_decimation_coeff")
    private int slateDecimationFactor;

    @SerializedName("bimble_decimation_coeff")
    private int bimbleDecimationFactor;

    @SerializedName("location_count")
    private int locationCount;

    @SerializedName("activity_count")
    private int activityCount;

    @SerializedName("geofence_count")
    private int geofenceCount;

    @SerializedName("journals_count")
    private int journalsCount;

    @SerializedName("ignored_journeys")
    private int ignoredJourneys;

    @SerializedName("journey_schedule_failed")
    private int journeyScheduleFailed;

    @SerializedName("connectivity_schedule_failed")
    private int connectivityScheduleFailed;

    @SerializedName("activity_schedule_failed")
    private int activityScheduleFailed;

    @SerializedName("device_schedule_failed")
    private int deviceScheduleFailed;

    /**
     * All eleven parameters are int, so the compiler cannot catch a transposed pair; arguments
     * bind in the order shown, e.g. the fifth is geofenceCount and the seventh is ignoredJourneys.
     */
    public CoreAlgo(int slateDecimationFactor, int bimbleDecimationFactor, int locationCount, int activityCount,
                    int geofenceCount, int journalsCount, int ignoredJourneys, int journeyScheduleFailed,
                    int connectivityScheduleFailed, int activityScheduleFailed, int deviceScheduleFailed) {
        this.slateDecimationFactor = slateDecimationFactor;
        this.bimbleDecimationFactor = bimbleDecimationFactor;
        this.locationCount = locationCount;
        this.activityCount = activityCount;
        this.geofenceCount = geofenceCount;
        this.journalsCount = journalsCount;
        this.ignoredJourneys = ignoredJourneys;
        this.journeyScheduleFailed = journeyScheduleFailed;
        this.connectivityScheduleFailed = connectivityScheduleFailed;
        this.activityScheduleFailed = activityScheduleFailed;
        this.deviceScheduleFailed = deviceScheduleFailed;
    }

    /**
     * Gson creates the object through this constructor, so counters whose keys are missing from
     * the JSON stay at 0.
     */
    public CoreAlgo(){
    }
}
