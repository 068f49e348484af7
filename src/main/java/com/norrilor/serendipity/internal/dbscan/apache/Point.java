/*
 * Represents one location sample for clustering. It holds raw coordinates (latitude, longitude), a
 * second pair of axis coordinates used for distance, a time and a mutable status. Identity rests
 * only on the axis pair and the time, so the status can change while the point sits in a hash set.
 */
package com.norrilor.serendipity.internal.dbscan.apache;

import com.norrilor.serendipity.internal.modules.location.model.LatLng;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

import app.util2.DateUtils;

public class Point implements Serializable, Comparable<Point> {

	private static final long serialVersionUID = -6942994292671238249L;

	/**
	 * Index 0 is latitude and index 1 is longitude, as getLatLng reads them.
	 */
	@SerializedName("points")
	private double[] points;

	@SerializedName("status")
	private PointStatus status;

	@SerializedName("epochTime")
	private long epochTime;

	@SerializedName("locationId")
	private String locationId;

	@SerializedName("clusterLabel")
	private String clusterLabel;

	/**
	 * Coordinates used for distances and hashing, rather than the raw latitude and longitude.
	 */
	@SerializedName("pointsAxis")
	private double[] pointsAxis;


	public Point(
			double[] points,
			long epochTime,
			double[] pointsAxis,
			String locationId,
			String clusterLabel) {
		this.points = points;
		this.epochTime = epochTime;
		this.status = PointStatus.UNKNOWN;
		this.pointsAxis = pointsAxis;
		this.locationId = locationId;
		this.clusterLabel = clusterLabel;
	}

	public Point() {

	}

	public long getEpochTime() {
		return epochTime;
	}

	public LatLng getLatLng() {
		return new LatLng(points[0], points[1]);
	}

	public double getLatitude() {
		return points[0];
	}

	public double getLongitude() {
		return points[1];
	}

	/**
	 * Y reads index 0 and X reads index 1 of the axis array.
	 */
	public double getY() {
		return pointsAxis[0];
	}

	public double getX() {
		return pointsAxis[1];
	}

	public double[] getPointsAxis() {
		return pointsAxis;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point)) {
			return false;
		}
		return hashCode() == o.hashCode();
	}

	/**
	 * Adds the hashes of both axis values and the epoch time; equals compares these sums, so
	 * status, ids and labels never affect equality.
	 */
	@Override
	public int hashCode() {
		return Double.valueOf(pointsAxis[0]).hashCode() +
				Double.valueOf(pointsAxis[1]).hashCode() +
				Long.valueOf(epochTime).hashCode();
	}

	public double[] getPoints() {
		return points;
	}

	public PointStatus getStatus() {
		return status;
	}

	public void setStatus(PointStatus status) {
		this.status = status;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getClusterLabel() {
		return clusterLabel;
	}

	public void setClusterLabel(String clusterLabel) {
		this.clusterLabel = clusterLabel;
	}

	/**
	 * This changes hashCode, so a point stored in a hash set cannot be found again after this
	 * call.
	 */
	public void setXY(double[] pointsAxis) {
		this.pointsAxis = pointsAxis;
	}

	/**
	 * Orders points by epoch time, earliest first.
	 */
	@Override
	public int compareTo(Point another) {
		return Long.compare(epochTime, another.epochTime);
	}

	@Override
	public String toString() {
		return Arrays.toString(points) + " : " + Arrays.toString(pointsAxis) + " : " + DateUtils.formatDate(epochTime)
				+ " : " + status.name() + " : " + clusterLabel;
	}

	public enum PointStatus {
		UNKNOWN, NOISE, BORDER_POINT, CORE_POINT
	}

}
