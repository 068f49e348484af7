/*
 * Records a stay at or a pass through a cluster location: an id, a label and tags, coordinates,
 * start and end times as longs, a duration and an offset, a type, and the journey events tied to
 * the visit. Gson maps each field by its JSON name, and the class is also Serializable. The id,
 * label, coordinates, start time, duration and offset are set only by the constructor. The end
 * time, tags, type and events have setters and can change later.
 */
package com.norrilor.serendipity.internal.lifecycle.cluster;

import com.norrilor.serendipity.internal.storage.model.JourneyEvent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.DateUtils;

public class VisitedCluster implements Serializable {

    private static final long serialVersionUID = -1693447035717227701L;

    @SerializedName("visited_cluster_id")
    private String visitedClusterId;

    @SerializedName("cluster_label")
    private String clusterLabel;

    @SerializedName("cluster_tags")
    private List<String> clusterTags;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("duration")
    private long duration;

    @SerializedName("offset")
    private long offset;

    @SerializedName("visited_cluster_type")
    private VisitedClusterType visitedClusterType = VisitedClusterType.NONE;

    @SerializedName("journey_events")
    private List<JourneyEvent> journeyEvents = new ArrayList<>();

    public VisitedCluster() {
    }

    /**
     * Leaves clusterTags null, the type NONE and the event list empty.
     */
    public VisitedCluster(final String visitedClusterId, final String clusterLabel,
                          final double latitude, final double longitude, final long startTime,
                          final long endTime, final long duration, final long offset) {
        this.visitedClusterId = visitedClusterId;
        this.clusterLabel = clusterLabel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.offset = offset;
    }

    public String getClusterLabel() {
        return clusterLabel;
    }

    public List<String> getClusterTags() {
        return clusterTags;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<JourneyEvent> getJourneyEvents() {
        return journeyEvents;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getOffset() {
        return offset;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getVisitedClusterId() {
        return visitedClusterId;
    }

    public VisitedClusterType getVisitedClusterType() {
        return visitedClusterType;
    }

    public void setClusterTags(final List<String> clusterTags) {
        this.clusterTags = clusterTags;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setJourneyEvents(final List<JourneyEvent> journeyEvents) {
        this.journeyEvents = journeyEvents;
    }

    public void setVisitedClusterType(final VisitedClusterType visitedClusterType) {
        this.visitedClusterType = visitedClusterType;
    }

    @Override
    public String toString() {
        // Leaves out clusterTags and journeyEvents; the two times are shown through
        // DateUtils.formatDate.
        return "VisitedCluster{" +
                "visitedClusterId='" + visitedClusterId + '\'' +
                ", clusterLabel='" + clusterLabel + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", startTime=" + DateUtils.formatDate(startTime) +
                ", endTime=" + DateUtils.formatDate(endTime) +
                ", duration=" + duration +
                ", offset=" + offset +
                ", visitedClusterType=" + visitedClusterType +
                '}';
    }

    public enum VisitedClusterType {
        /**
         * NONE is the starting value of every instance.
         */
        NONE, VISITED, TRANSITED
    }
}
