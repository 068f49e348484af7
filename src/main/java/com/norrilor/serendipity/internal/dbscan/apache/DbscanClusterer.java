/*
 * Groups points by density in the DBSCAN way. It uses Euclidean distance on the first two axis
 * coordinates, with radius and minimum-neighbour count read from secure preferences. In prototype
 * mode a point counts as a neighbour only when its epoch time differs by more than protoDuration.
 * The clusterer changes each input point's status as it goes and returns the clusters it found
 * with the points left as noise.
 */
package com.norrilor.serendipity.internal.dbscan.apache;

import android.util.Pair;

import prefs.SecurePreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.store.PreferenceStore;
import app.util2.TimeConstants;

public final class DbscanClusterer {


	public final long protoDuration;
	public final int eps;
	public final boolean proto;
	public final int minPoints;

	/**
	 * Defaults are eps 30, and minPoints 2 in prototype mode or 7 otherwise; the proto duration
	 * defaults to TimeConstants.DEFAULT_PROTO_DURATION.
	 */
	public DbscanClusterer(PreferenceStore preferenceStore, boolean isPrototypeClusterer) {
		long defaultProtoDuration = TimeConstants.DEFAULT_PROTO_DURATION;
		SecurePreferences preferences = preferenceStore.getSecurePrefs();
		protoDuration = preferences.getLong("CLUSTER_PROTO_DURATION_LABEL", defaultProtoDuration);
		eps = preferences.getInt("CLUSTER_EPS_LABEL", 30);
		proto = isPrototypeClusterer;
		minPoints = isPrototypeClusterer ? preferences.getInt("CLUSTER_PROTO_MIN_POINTS_LABEL", 2) : preferences.getInt("CLUSTER_VANILLA_MIN_POINTS_LABEL", 7);
	}

	public Pair<List<Cluster>,Set<Point>> cluster(Set<Point> points) {

		List<Cluster> clusters = new ArrayList<>();
		Set<Point> noise = new HashSet<>();

		if (!(!points.isEmpty())) {
			return new Pair<>(clusters, noise);
		}

		Set<Point> visited = new HashSet<>();
		Set<Point> neighbors = new HashSet<>();
		Set<Point> seeds = new HashSet<>();

		// Every neighbour search scans the whole input, so the work grows with the square of the
		// point count.
		for (Point point : points) {

			// Points already given a status are skipped, so only points still UNKNOWN are
			// examined; a point's status changes as the run goes on.
			if (point.getStatus() != Point.PointStatus.UNKNOWN) {
				continue;
			}

			seeds.clear();

			// Prototype clustering only links points that lie further apart in time than protoDuration.
			for (Point neighbor : points) {
				// In prototype mode a point is never its own neighbour, because its time
				// difference is 0. In vanilla mode it always is, because its distance is 0.
				if (proto && Math.abs(neighbor.getEpochTime() - point.getEpochTime()) > protoDuration && Math.sqrt(Math.pow(neighbor.getPointsAxis()[0] - point.getPointsAxis()[0], 2) + Math.pow(neighbor.getPointsAxis()[1] - point.getPointsAxis()[1], 2)) <= eps) {
					seeds.add(neighbor);
				} else if (!proto && Math.sqrt(Math.pow(neighbor.getPointsAxis()[0] - point.getPointsAxis()[0], 2) + Math.pow(neighbor.getPointsAxis()[1] - point.getPointsAxis()[1], 2)) <= eps) {
					seeds.add(neighbor);
				}
			}


			// With fewer seeds than minPoints, the point is marked NOISE. A later core point can
			// still claim it as a border point.
			if (seeds.size() >= minPoints) {
				Cluster cluster = new Cluster();
				point.setStatus(Point.PointStatus.CORE_POINT);
				cluster.addPoint(point);
				clusters.add(cluster);
				visited.clear();

				while (!seeds.isEmpty()) 
				{

					Point current = seeds.iterator().next();
					seeds.remove(current);
					visited.add(current);

					// A noise point reached from a core point joins this cluster as a border point
					// and is not expanded.
					if (current.getStatus() == Point.PointStatus.NOISE) {
						current.setStatus(Point.PointStatus.BORDER_POINT);
						cluster.addPoint(current);
					}

					// Points that already have a status are not expanded again, so a point taken
					// by an earlier cluster stays there.
					if (current.getStatus() != Point.PointStatus.UNKNOWN) {
						continue;
					}

					neighbors.clear();
					for (Point neighbor : points) {
						if (proto && Math.abs(neighbor.getEpochTime() - current.getEpochTime()) > protoDuration && Math.sqrt(Math.pow(neighbor.getPointsAxis()[0] - current.getPointsAxis()[0], 2) + Math.pow(neighbor.getPointsAxis()[1] - current.getPointsAxis()[1], 2)) <= eps) {
							neighbors.add(neighbor);
						} else if (!proto && Math.sqrt(Math.pow(neighbor.getPointsAxis()[0] - current.getPointsAxis()[0], 2) + Math.pow(neighbor.getPointsAxis()[1] - current.getPointsAxis()[1], 2)) <= eps) {
							neighbors.add(neighbor);
						}
					}

					// Only core points spread the cluster; points visited in this cluster are
					// removed first so they are not queued again.
					if (neighbors.size() >= minPoints) {
						current.setStatus(Point.PointStatus.CORE_POINT);
						neighbors.removeAll(visited);
						seeds.addAll(neighbors);
					} else {
						current.setStatus(Point.PointStatus.BORDER_POINT);
					}
					cluster.addPoint(current);
				}
			} else {
				point.setStatus(Point.PointStatus.NOISE);
			}
		}

		// The noise set is built only after all clustering, so it holds just the points that no
		// cluster claimed.
		for (Point p : points) {
			if (Point.PointStatus.NOISE == p.getStatus()) {
				noise.add(p);
			}
		}
		int logLevel = TimeConstants.LOG_LEVEL;
		return new Pair<>(clusters, noise);
	}
}
