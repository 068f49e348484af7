/*
 * Collects the distinct, non-blank quad-tree strings of a set of clusters and skips noise
 * clusters. When the caller passes no clusters, it loads the vanilla clusters from the
 * PreferenceStore using the stored Context, and scans those instead.
 */
package com.norrilor.serendipity.internal.lifecycle.cluster;

import android.content.Context;

import com.norrilor.serendipity.internal.dbscan.apache.Cluster;

import java.util.ArrayList;
import java.util.Objects;

import app.util2.ListUtils;
import app.util2.StringUtils;

import app.store.PreferenceStore;

public final class ClusterQuadTreeFinder {

    public final Context context;

    public final PreferenceStore clusterProvider;

    public ClusterQuadTreeFinder(final Context context, final PreferenceStore clusterProvider) {
        this.context = context;
        this.clusterProvider = clusterProvider;
    }

    // Returns the distinct quad trees of the given clusters, loading the stored vanilla clusters when none are given
    public final ArrayList collectQuadTrees(ArrayList clusters) {
        ArrayList<String> quadTrees = new ArrayList<>();
        // The argument is only read and never changed; when it has no entries, the loaded list is
        // used in its place.
        if (!ListUtils.isNotEmpty(clusters))
            clusters = clusterProvider.loadClustersByType(context, Cluster.ClusterType.VANILLA);
        // The loaded list may be empty too, and then an empty list is returned, never null.
        if (ListUtils.isNotEmpty(clusters)) {
            // Unchecked cast: every element must be a Cluster, or iteration throws
            // ClassCastException.
            for (Cluster cluster : (ArrayList<Cluster>) clusters) {
                if (Cluster.ClusterType.NOISE.equals(cluster.getType())) {
                    Objects.toString(cluster.getType());
                    continue;
                }
                final String quadTree = cluster.getQuadTree();
                // contains is a linear scan, which keeps the first-seen order; quad trees "a",
                // "b", "a", "" yield ["a", "b"].
                if (StringUtils.isNotBlank(quadTree) && !quadTrees.contains(quadTree)) {
                    quadTrees.add(quadTree);
                }
            }
        }
        return quadTrees;
    }

}
