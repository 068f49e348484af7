/*
 * Describes one leg of a Journey as Gson reads it: start and end times as strings, battery levels
 * at both ends, labels and tag lists for the source and destination clusters, and the
 * JourneySegment entries that make up the leg. All fields are public and also reachable through
 * plain getters and setters, so callers may use either. Unlike Journey, none of the lists is given
 * a starting value, so each stays null until it is set or present in the JSON.
 */
package com.norrilor.serendipity.internal.journey;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JourneyLeg implements Serializable {

    private static final long serialVersionUID = 118262345130968891L;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("battery_start")
    public int batteryStart;

    @SerializedName("battery_end")
    public int batteryEnd;

    @SerializedName("cluster_label_source")
    public String clusterLabelSource;

    @SerializedName("cluster_label_destination")
    public String clusterLabelDestination;

    @SerializedName("cluster_tags_source")
    public List<String> clusterTagsSource;

    @SerializedName("cluster_tags_destination")
    public List<String> clusterTagsDestination;

    @SerializedName("segments")
    public List<JourneySegment> segments;

    public int getBatteryEnd() {
        return batteryEnd;
    }

    public int getBatteryStart() {
        return batteryStart;
    }

    public String getClusterLabelDestination() {
        return clusterLabelDestination;
    }

    public String getClusterLabelSource() {
        return clusterLabelSource;
    }

    public List<String> getClusterTagsDestination() {
        return clusterTagsDestination;
    }

    public List<String> getClusterTagsSource() {
        return clusterTagsSource;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<JourneySegment> getSegments() {
        return segments;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBatteryEnd(final int batteryEnd) {
        this.batteryEnd = batteryEnd;
    }

    public void setBatteryStart(final int batteryStart) {
        this.batteryStart = batteryStart;
    }

    public void setClusterLabelDestination(final String clusterLabelDestination) {
        this.clusterLabelDestination = clusterLabelDestination;
    }

    public void setClusterLabelSource(final String clusterLabelSource) {
        this.clusterLabelSource = clusterLabelSource;
    }

    public void setClusterTagsDestination(final List<String> clusterTagsDestination) {
        this.clusterTagsDestination = clusterTagsDestination;
    }

    public void setClusterTagsSource(final List<String> clusterTagsSource) {
        this.clusterTagsSource = clusterTagsSource;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public void setSegments(final List<JourneySegment> segments) {
        this.segments = segments;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Battery values are printed in quotes like strings. Each null list prints as null, and
        // every other list is joined with commas and no brackets, so tags ["home","work"] give
        // clusterTagsSource=home,work. Segments use JourneySegment.toString.
        return "JourneyLeg{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", batteryStart='" + batteryStart + '\'' +
                ", batteryEnd='" + batteryEnd + '\'' +
                ", clusterLabelSource='" + clusterLabelSource + '\'' +
                ", clusterLabelDestination='" + clusterLabelDestination + '\'' +
                ", clusterTagsSource=" + (clusterTagsSource == null ? "null" : TextUtils.join(",", clusterTagsSource)) +
                ", clusterTagsDestination=" + (clusterTagsDestination == null ? "null" : TextUtils.join(",", clusterTagsDestination)) +
                ", segments=" + (segments == null ? "null" : TextUtils.join(",", segments)) +
                '}';
    }
}
