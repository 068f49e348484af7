/*
 * Holds one journey as Gson reads it from JSON, with its type, start and end times as raw strings,
 * and an ordered list of JourneyLeg entries, each of which holds its own JourneySegment list. The
 * three classes form a tree that can also be passed through Java serialization, since each
 * implements Serializable.
 */
package com.norrilor.serendipity.internal.journey;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Journey implements Serializable {

    private static final long serialVersionUID = -3589255148303041009L;

    @SerializedName("journey_type")
    public String journeyType;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    /**
     * Transient, so Java serialization drops it and Gson skips it by default; it has to be set
     * through setJourneyId after the object is built or read.
     */
    public transient String journeyId;

    @SerializedName("legs")
    public List<JourneyLeg> legs = new ArrayList<>();

    public String getEndTime() {
        return endTime;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public String getJourneyType() {
        return journeyType;
    }

    public List<JourneyLeg> getLegs() {
        return legs;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public void setJourneyId(final String journeyId) {
        this.journeyId = journeyId;
    }

    public void setJourneyType(final String journeyType) {
        this.journeyType = journeyType;
    }

    public void setLegs(final List<JourneyLeg> legs) {
        this.legs = legs;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Each leg is printed by its own toString and joined with commas, with no brackets around
        // the list; journeyId is left out.
        return "Journey{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", journeyType='" + journeyType + '\'' +
                ", legs=" + TextUtils.join(",", legs) +
                '}';
    }
}
