/*
 * Groups location points found by the DBSCAN clusterer, together with a type, a label, a visit
 * count and tags. Points live in a hash set, so a cluster's membership follows Point's hash rules.
 * The cluster derives its centroid from the points' first two coordinates and builds a quad-tree
 * key from that centroid. Sorting puts clusters with more points first.
 */
package com.norrilor.serendipity.internal.dbscan.apache;

import com.norrilor.serendipity.internal.modules.location.model.LatLng;
import com.google.android.gms.internal.cast.c_2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Cluster implements Serializable, Comparable<Cluster> {

	private static final long serialVersionUID = 1046574487396160795L;

	@SerializedName(value = "points")
	private Set<Point> points;

	@SerializedName(value = "type")
	private ClusterType type;

	@SerializedName(value = "label")
	private String label;

	@SerializedName(value = "visitCount")
	private int visitCount;


	@SerializedName(value = "tags")
	private List<String> tags;

	/**
	 * Only this constructor sets the type to UNKNOWN and creates an empty point set; the others
	 * use the set and type they are given.
	 */
	public Cluster() {
		points = new HashSet<>();
		type = ClusterType.UNKNOWN;
		tags = new ArrayList<>();
	}

	public Cluster(String label,
	               Set<Point> points,
	               ClusterType type) {
		tags = new ArrayList<>();
		this.label = label;
		this.points = points;
		this.type = type;
	}

	public Cluster(String label,
	               Set<Point> points,
	               ClusterType type,
	               int visitCount) {
		tags = new ArrayList<>();
		this.label = label;
		this.points = points;
		this.type = type;
		this.visitCount = visitCount;
	}

	public Cluster(String label,
	               Set<Point> points,
	               ClusterType type,
	               int visitCount,
	               List<String> tags) {
		this.tags = new ArrayList<>();
		this.label = label;
		this.points = points;
		this.type = type;
		this.visitCount = visitCount;
		this.tags = tags;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Adding a point whose axis coordinates and epoch time match a point already in the set leaves
	 * the set unchanged.
	 */
	public void addPoint(Point point) {
		points.add(point);
	}

	public Set<Point> getPoints() {
		return points;
	}

	public int getPointsCount() {
		return points.size();
	}

	public ClusterType getType() {
		return type;
	}

	public void setType(ClusterType type) {
		this.type = type;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Cluster)) {
			return false;
		}
		return hashCode() == o.hashCode();
	}

	/**
	 * Copies the points into a list in the set's iteration order and hashes that list; equals
	 * relies on this value.
	 */
	@Override
	public int hashCode() {
		return new ArrayList<>(points).hashCode();
	}

	/**
	 * Averages each coordinate of getPoints over all points and builds a LatLng from the first two
	 * averages. For example, (10, 20) and (12, 24) give (11, 22). It returns null when there are
	 * no points.
	 */
	public LatLng getCentroid() {
		if (points.isEmpty()) {
			return null;
		}

		// All points are expected to have the dimensions of the first one.
		final int dimensions = points.iterator().next().getPoints().length;
		final double[] centroid = new double[dimensions];

		for (Point p : points) {
			final double[] point = p.getPoints();
			for (int i = 0; i < dimensions; ++i) {
				centroid[i] += point[i];
			}
		}
		for (int i = 0; i < centroid.length; ++i) {
			centroid[i] /= points.size();
		}

		// With one coordinate there is no longitude, so no LatLng is built.
		if (dimensions < 2) {
			return null;
		}
		return new LatLng(centroid[0], centroid[1]);
	}

	/**
	 * Uses level 10; it returns null when there is no centroid.
	 */
	public String getQuadTree() {
		LatLng centroid = this.getCentroid();
		if (centroid == null) {
			return null;
		}
		return c_2.d(centroid, 10).a();
	}

	public String getQuadTree(int mQuadLevel) {
		LatLng centroid = this.getCentroid();
		if (centroid == null) {
			return null;
		}
		return c_2.d(centroid, mQuadLevel).a();
	}

	/**
	 * Arguments are swapped so larger clusters sort first: a 5-point cluster compared with a
	 * 3-point one gives Integer.compare(3, 5) = -1.
	 */
	@Override
	public int compareTo(Cluster another) {
		return Integer.compare(another.getPointsCount(), getPointsCount());
	}

	@Override
	public String toString() {
		return "Cluster{" +
				"count='" + getPointsCount() + '\'' +
				", type=" + type +
				"', label='" + label + '\'' +
				", visits='" + visitCount + '\'' +
				", tags='" + tags + '\'' +
				", points=" + points +
				'}';
	}

	public enum ClusterType {
		UNKNOWN,NOISE,PROTO,VANILLA
	}

}
