/*
 * Rebuilds the stored location clusters. call() loads recent locations and runs DBSCAN once to
 * form VANILLA clusters. If points are left over, it runs DBSCAN again over them with the other
 * flag to form PROTO clusters and puts the rest into one NOISE cluster. Each call that finds
 * locations replaces the stored clusters under the ActionLock.CLUSTERS monitor. After a second
 * run, the stored vanilla clusters are read back, given visit counts from label changes in sorted
 * point order, and tagged with the set ids of POIs within eps of a core point. True is returned
 * only when those tags are written.
 */
package clustering;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import com.norrilor.serendipity.internal.dbscan.apache.Cluster;
import com.norrilor.serendipity.internal.dbscan.apache.Point;
import com.norrilor.serendipity.internal.modules.location.model.ContainerLocation;
import com.norrilor.serendipity.internal.modules.poi.model.ContainerClientPoi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import util.SdkConstants;

import app.store.PreferenceStore;

import app.storage.ActionLock;
import app.storage.ClusterStore;
import app.storage.LocationCacheHelper;
import app.storage.PoiDatabase2;

import app.cache.geo.EarthRadius;

import static app.util2.ListUtils.isNotEmpty;
import static compat.ResourcesUtil.checkSelfPermission;

/**
 * A Callable, so it can be handed to an executor; nothing is cached between calls, and each call
 * recomputes every cluster from the locations it loads.
 */
public final class ClusterTask
        implements Callable<Boolean>
{
    /**
     * Used to load locations and check permissions, and handed to the quad-tree finder together
     * with config.
     */
    public final Context context;

    /**
     * Source of the secure preferences that give the location age window and the cap on how many
     * locations are loaded.
     */
    public final PreferenceStore config;

    /**
     * Reference time from which the configured age is subtracted to get the oldest location
     * loaded; set once in the constructor.
     */
    public final long startTime;

    /**
     * Stores its arguments as given with no checks, so a null config only fails at the first
     * preference read inside call().
     */
    public ClusterTask(Context context, PreferenceStore config, long startTime)
    {
        this.context = context;
        this.config = config;
        this.startTime = startTime;
    }

    /**
     * Returns false in these cases: no locations load, the first run leaves no points over, or no
     * vanilla clusters, tiles or POIs are found. In all but the first case the clusters have
     * already been stored by then.
     */
    @Override
    public final Boolean call()
    {
        // The finder's clusterProvider is passed to both DBSCAN runs and read for the eps
        // preference, and its context is used for every store below.
        com.norrilor.serendipity.internal.lifecycle.cluster.ClusterQuadTreeFinder finder =
                new com.norrilor.serendipity.internal.lifecycle.cluster.ClusterQuadTreeFinder(context, config);
        boolean success = false;

        // Loads locations newer than startTime minus the stored age value (default
        // SdkConstants.DEFAULT_CLUSTER_LOCATIONS_AGE), up to the stored count (default 1500); the
        // cast to ArrayList throws if the loader returns another List type.
        ArrayList<ContainerLocation> locations = (ArrayList) PreferenceStore.loadClusters(context,
                startTime - config.getSecurePrefs().getLong("MAX_CLUSTER_LOCATIONS_DAYS_LABEL", SdkConstants.DEFAULT_CLUSTER_LOCATIONS_AGE),
                config.getSecurePrefs().getInt("MAX_CLUSTER_LOCATION_COUNT_LABEL", 1500));

        // A null or empty result skips clustering entirely and falls through to the permission
        // branch, which returns false.
        if (isNotEmpty(locations))
        {
            int c = locations.size();

            // A HashSet, so locations whose points are equal under Point's equals and hashCode are
            // clustered only once.
            Set<Point> points = new HashSet<>();

            for (ContainerLocation l : locations)
            {
                // Each point keeps the location's stored projected pair, used later for the POI
                // distances, beside the raw latitude and longitude; every point starts labelled
                // noise.
                double[] axis = new double[] { l.getY_latitude(), l.getX_longitude() };
                double[] coord = new double[] { l.getLatitude(), l.getLongitude() };
                Point p = new Point(coord, l.getTime(), axis, l.getLocationId(), "noise");
                points.add(p);
            }

            System.gc();
            long startTime = System.nanoTime();
            // first run VANILLA clustering
            Pair<List<Cluster>, Set<Point>> result =
                    new com.norrilor.serendipity.internal.dbscan.apache.DbscanClusterer(finder.clusterProvider, false).cluster(points);
            // The two runs differ only in the boolean passed to DbscanClusterer: false here, true
            // for the PROTO run.
            List<Cluster> clusters = result.first;
            // points left over from the first run, used for the second run
            Set<Point> set = result.second;

            // label VANILLA clusters and their points
            if (isNotEmpty(clusters))
            {
                // Sorting by Cluster's natural order before numbering makes the labels follow that
                // order: the first cluster after sorting becomes v_0, the next v_1.
                Collections.sort(clusters);
                for (int i = 0; i < clusters.size(); i++)
                {
                    Cluster cluster = clusters.get(i);
                    String name = "v_" + i;
                    cluster.setLabel(name);
                    cluster.setType(Cluster.ClusterType.VANILLA);
                    int x = cluster.getPointsCount();

                    // Member points get the cluster label too; the visit count further down
                    // compares these point labels.
                    for (Point p : cluster.getPoints())
                        p.setClusterLabel(name);
                }
            }

            // No leftovers means no PROTO or NOISE clusters and no noise marking: only vanilla
            // clusters are stored, and success stays false.
            if (set == null || set.isEmpty())
            {
                // Clearing comes before inserting so the store ends up holding only this run's
                // clusters; each step takes the CLUSTERS lock separately.
                synchronized (ActionLock.CLUSTERS)
                {
                    new ClusterStore(finder.context).clearClusters();
                }
                synchronized (ActionLock.CLUSTERS)
                {
                    new ClusterStore(finder.context).insertClusters(clusters);
                }
            }
            else
            {
                // reset the left over points before the second run
                for (Point p : set)
                    p.setStatus(Point.PointStatus.UNKNOWN);

                startTime = System.nanoTime();
                // second run for PROTO clustering
                Pair<List<Cluster>, Set<Point>> dbscan =
                        new com.norrilor.serendipity.internal.dbscan.apache.DbscanClusterer(finder.clusterProvider, true).cluster(set);
                // Clusters from this run become PROTO, and the points it still leaves unclustered
                // become the noise set.
                List<Cluster> protoClusters = dbscan.first;
                Set<Point> noises = dbscan.second;

                if (isNotEmpty(protoClusters))
                {
                    // Numbered p_0, p_1 and so on after sorting, the same way the vanilla clusters
                    // are numbered.
                    Collections.sort(protoClusters);

                    for (int i = 0; i < protoClusters.size(); i++)
                    {
                        Cluster cluster = protoClusters.get(i);
                        String name = "p_" + i;
                        cluster.setLabel(name);
                        cluster.setType(Cluster.ClusterType.PROTO);
                        int x = cluster.getPointsCount();

                        for (Point p : cluster.getPoints())
                            p.setClusterLabel(name);
                    }

                    // Appended after the vanilla clusters, so the stored list runs vanilla, then
                    // proto, then noise.
                    clusters.addAll(protoClusters);
                }

                // create a NOISE cluster, and merge into clusters
                if (!noises.isEmpty())
                {
                    // All remaining points go into a single cluster labelled noise with type
                    // NOISE; an empty noise set adds no cluster.
                    Cluster noise = new Cluster("noise", noises,
                            Cluster.ClusterType.NOISE);
                    for (Point p : noise.getPoints())
                        p.setClusterLabel("noise");

                    clusters.add(noise);
                }

                // markAsNoise runs under the LOCATIONS lock and is called even when the list is
                // empty.
                ArrayList<Point> noisePoints = new ArrayList<>(noises);
                synchronized (ActionLock.LOCATIONS)
                {
                    new LocationCacheHelper(finder.context).markAsNoise(noisePoints);
                }

                // Same clear-then-insert order as in the no-leftover branch, now with proto and
                // noise clusters included.
                synchronized (ActionLock.CLUSTERS)
                {
                    new ClusterStore(finder.context).clearClusters();
                }
                synchronized (ActionLock.CLUSTERS)
                {
                    new ClusterStore(finder.context).insertClusters(clusters);
                }

                startTime = System.nanoTime();

                // Vanilla clusters are read back from the store rather than taken from the
                // in-memory list, so the counting below works on what was just inserted.
                ArrayList<Cluster> vanillaList = (ArrayList) PreferenceStore.loadClustersByType(finder.context,
                        Cluster.ClusterType.VANILLA);
                if (isNotEmpty(vanillaList))
                {
                    // Points from all vanilla clusters are merged into one list so visits are
                    // counted across clusters in a single pass.
                    ArrayList<Point> vanillaPoints = new ArrayList<>();
                    for (Cluster cluster : vanillaList)
                    {
                        vanillaPoints.addAll(cluster.getPoints());
                    }

                    // count the visits
                    Collections.sort(vanillaPoints);
                    int l = vanillaPoints.size();

                    // Maps each cluster label to its visit count; a visit starts whenever the
                    // label differs from the previous point's. Example: labels v_0, v_0, v_1, v_0
                    // give v_0 → 2 and v_1 → 1.
                    HashMap<String, Integer> visits = new HashMap<>();

                    for (int i = 0; i < vanillaPoints.size(); i++)
                    {
                        Point current = vanillaPoints.get(i);
                        String label = current.getClusterLabel();
                        // The first point opens a visit for its cluster unless it is labelled
                        // noise.
                        if (i == 0)
                        {
                            if (!current.getClusterLabel().equals("noise"))
                                visits.put(label, 1);
                        }
                        else
                        {
                            Point previous = vanillaPoints.get(i - 1);
                            // A run of equal labels counts once, and noise labels never count.
                            if (!label.equals(previous.getClusterLabel()) && !label.equals(
                                    "noise"))
                            {
                                int visit = 1;
                                if (visits.containsKey(label)) {
                                    visit = visits.get(label) + 1;
                                }
                                visits.put(label, visit);
                            }
                        }
                    }

                    synchronized (ActionLock.CLUSTERS)
                    {
                        new ClusterStore(finder.context).updateVisitCounts(visits);
                    }

                    // Read back again so the tagging below works on clusters as stored after the
                    // visit update.
                    vanillaList = (ArrayList) PreferenceStore.loadClustersByType(finder.context, Cluster.ClusterType.VANILLA);
                    int cc = vanillaList.size();
                    if (isNotEmpty(vanillaList))
                    {
                        // The finder turns the vanilla clusters into quad-tree tile ids, which
                        // select the candidate POIs.
                        ArrayList quadTrees = finder.collectQuadTrees(vanillaList);

                        if (isNotEmpty(quadTrees))
                        {
                            int ltc = quadTrees.size();

                            ArrayList<ContainerClientPoi> pois;
                            synchronized (ActionLock.POIS)
                            {
                                // Only POIs in those tiles are loaded, which bounds the distance
                                // loop below.
                                pois = new PoiDatabase2(finder.context).getPoisByTileIds(quadTrees);
                            }

                            int pc = pois.size();

                            if (isNotEmpty(pois))
                            {
                                double lonRadius = EarthRadius.LON_RADIUS;
                                double latRadius = EarthRadius.LAT_RADIUS;

                                // Match radius taken from the provider's secure preferences,
                                // default 30, in the same units as the projected coordinates.
                                int eps = finder.clusterProvider.getSecurePrefs().getInt("CLUSTER_EPS_LABEL", 30);
                                // tag clusters with every POI lying within eps of one of their core points
                                for (Cluster cluster : vanillaList)
                                {
                                    for (Point p : cluster.getPoints())
                                    {
                                        // Only core points are tested, so border points never
                                        // attach a POI.
                                        if (!p.getStatus().equals(Point.PointStatus.CORE_POINT))
                                            continue;

                                        for (ContainerClientPoi poi : pois)
                                        {
                                            // POIs at latitude exactly 0.0 are skipped, and a set
                                            // id already among the cluster's tags is not tested or
                                            // added again.
                                            if (poi.getLatitude() != 0.0 &&
                                                    !cluster.getTags().contains(poi.getSetId()))
                                            {
                                                // Projects the POI into the same form as the point's
                                                // stored pair: y is LAT_RADIUS times the sine of the
                                                // latitude, x is LON_RADIUS times the longitude in
                                                // radians.
                                                double pointLatitude = latRadius
                                                        * Math.sin(
                                                                Math.toRadians(poi.getLatitude()));
                                                double pointLongitude = lonRadius
                                                        * Math.toRadians(poi.getLongitude());

                                                double part1 = Math.pow(
                                                        pointLatitude - p.getPointsAxis()[0], 2);
                                                double part2 = Math.pow(
                                                        pointLongitude - p.getPointsAxis()[1], 2);

                                                // Plain Euclidean distance in projected space. For
                                                // example, offsets of 18 and 24 give 30, which still
                                                // matches at the default eps because the test is
                                                // inclusive.
                                                double distance = Math.sqrt(part1 + part2);

                                                if (distance <= eps)
                                                {
                                                    boolean inserted = cluster.getTags().add(poi.getSetId());
                                                }
                                            }
                                        }
                                    }
                                }

                                // Every vanilla cluster is sent with its full tag list, including
                                // clusters that gained no tag.
                                ArrayList<Pair<String, List<String>>> pairs = new ArrayList<>();
                                for (Cluster cluster : vanillaList)
                                {
                                    String label = cluster.getLabel();
                                    List<String> tags = cluster.getTags();
                                    pairs.add(new Pair<>(label, tags));
                                }

                                synchronized (ActionLock.CLUSTERS)
                                {
                                    new ClusterStore(finder.context).updateTags(pairs);
                                    // The only place success becomes true.
                                    success = true;
                                }
                            }
                            else
                                success = false;
                        }
                        else
                            success = false;
                    }
                }
                else
                    success = false;
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                if (checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                {
                    checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                }
            }
            else
            {
                if (checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
                {
                    checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                }
            }
        }

        return success;
    }

}
