/*
 * Stores clusters in one table, cluster_cvc_table, inside an encrypted SQLCipher database, keeping
 * each cluster's point set and tag list as Gson JSON text. Callers write rows with insertClusters,
 * change them by label with updateVisitCounts and updateTags, and read them back as Cluster
 * objects with the load methods. Each public method opens a handle into the shared database field,
 * passing dbDirectory as the passphrase argument, and closes it through close() in its finally
 * block, so each call starts from a fresh open. Exceptions are caught inside each method, and the
 * method then returns whatever result it had built so far.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.norrilor.serendipity.internal.dbscan.apache.Cluster;
import com.norrilor.serendipity.internal.dbscan.apache.Point;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import util.ListFactory;
import security.DatabaseNameResolver;
import app.util2.TimeConstants;
import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Schema changes go through the helper's version number, and the reads and writes go through the
 * methods below.
 */
public final class ClusterStore extends SQLiteOpenHelper {

    /**
     * Static, so the value resolved by the first constructor call is reused by every later
     * instance in the process.
     */
    public static String baseDir;
    /**
     * The cursor readers depend on this order: index 1 is the label, 3 the points JSON, 4 the type
     * name, 5 the visit count and 6 the tags JSON.
     */
    public static final String[] ALL_COLUMNS = {"_id", "cluster_label", "point_count", "points", "cluster_type",
        "cluster_visit_count", "cluster_tags", "sl_queued", "sl_sent"};
    /**
     * Holds only the handle from the most recent open; each public method replaces it, and close()
     * closes that handle.
     */
    public SQLiteDatabase database;
    /**
     * Given to getWritableDatabase and getReadableDatabase as the key that opens the encrypted
     * file.
     */
    public final String dbDirectory;

    public ClusterStore(final Context context) {
        // Version 3 of cluster_cvc.db; opening a file with a lower stored version runs onUpgrade,
        // which discards every stored row.
        super(context, "cluster_cvc.db", null, 3);
        int smallLimit = TimeConstants.smallSizeLimit;
        // Resolved once and shared by every later instance
        if (baseDir == null) {
            baseDir = (String) DatabaseNameResolver.resolve(context).first;
            this.dbDirectory = baseDir;
        } else {
            this.dbDirectory = baseDir;
        }
        File databasePath = context.getDatabasePath("cluster_cvc.db");
        databasePath.getPath();
    }

    /**
     * Inserts one row per cluster inside one transaction, with sl_queued and sl_sent starting at
     * 0. If any row throws, setTransactionSuccessful is never reached, so endTransaction rolls the
     * whole batch back. An empty list commits an empty transaction.
     */
    public final void insertClusters(List<Cluster> clusters) {
        SQLiteStatement insertStatement;
        int initialLimit = TimeConstants.smallSizeLimit;
        long currentTimeMillis = System.nanoTime();
        try {
            this.database = this.getWritableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                database.beginTransaction();
                // Compiled once and reused for every row; placeholders 1 to 8 follow the column
                // list in this statement.
                String sqlQuery = "insert into cluster_cvc_table (cluster_label, point_count, points, cluster_type, " + "cluster_visit_count, cluster_tags, sl_queued, sl_sent) values " + "(?, ?, ?, ?, ?, ?, ?, ?)";
                insertStatement = database.compileStatement(sqlQuery);
                Gson gson = new Gson();
                // The Type from PointSetType tells Gson the generic element type of the point set
                // when it writes the JSON.
                Type clusterPointSetType = new PointSetType().getType();
                Type cluserTagsListType = new StringListAltType().getType();

                for (Cluster cluster : clusters) {
                    insertStatement.bindString(1, cluster.getLabel());
                    // Bound as a double into an integer column; SQLite's integer affinity stores a
                    // whole value such as 12.0 as the integer 12.
                    insertStatement.bindDouble(2, cluster.getPointsCount());
                    insertStatement.bindString(3, gson.toJson(cluster.getPoints(), clusterPointSetType));
                    // The enum name is stored so the loaders can match it with LIKE and rebuild it
                    // with ClusterType.valueOf.
                    insertStatement.bindString(4, cluster.getType().name());
                    insertStatement.bindDouble(5, cluster.getVisitCount());
                    insertStatement.bindString(6, gson.toJson(cluster.getTags(), cluserTagsListType));
                    insertStatement.bindDouble(7, 0);
                    insertStatement.bindDouble(8, 0);

                    insertStatement.executeInsert();
                    // Clears this row's values before the statement is reused for the next
                    // cluster.
                    insertStatement.clearBindings();
                }
                database.setTransactionSuccessful();
                long entries = DatabaseUtils.queryNumEntries(database, "cluster_cvc_table");
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                // The transaction is ended and the handle closed only while the handle is still
                // open.
                if (database.isOpen()) {
                    database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }
        }
        int smallLimit = TimeConstants.smallSizeLimit;
    }

    /**
     * Sets cluster_visit_count for each label in the map, all in one transaction. Because the
     * match uses LIKE, it ignores ASCII case, and a % or _ inside a label acts as a wildcard. For
     * example, {"home": 5} sets 5 on a row labelled "Home". A key that matches no row changes
     * nothing and raises no error.
     */
    public final void updateVisitCounts(HashMap<String, Integer> clustersMap) {
        long currentTimeMillis = System.nanoTime();
        try {
            int smallLimit = TimeConstants.smallSizeLimit;
            this.database = this.getWritableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                database.beginTransaction();

                for (HashMap.Entry<String, Integer> clusterEntry : clustersMap.entrySet()) {
                    ContentValues val = new ContentValues();
                    String whereClause = "cluster_label LIKE ?";
                    String[] whereArgs = new String[]{clusterEntry.getKey()};
                    val.put("cluster_visit_count", clusterEntry.getValue());
                    int rowsUpdated = database.update("cluster_cvc_table", val, whereClause,
                        whereArgs);
                    String key = clusterEntry.getKey();
                    Objects.toString(clusterEntry.getValue());
                }
                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }
        }
        int smallLimit = TimeConstants.smallSizeLimit;
    }

    /**
     * Replaces the tags JSON of every row whose label matches each pair's first value, in one
     * transaction. The list is processed in order, so if two pairs carry the same label, the later
     * pair's tags are the ones kept.
     */
    public final void updateTags(ArrayList<Pair<String, List<String>>> clustersMap) {
        long currentTimeMillis = System.nanoTime();
        try {
            int smallLimit = TimeConstants.smallSizeLimit;
            this.database = this.getWritableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                database.beginTransaction();
                Gson gson = new Gson();
                // The tag list is written with TagWriteTypeToken's List<String> type.
                Type cluserTagsListType = new TagWriteTypeToken().getType();

                for (Pair<String, List<String>> clusterEntry : clustersMap) {
                    ContentValues val = new ContentValues();
                    String whereClause = "cluster_label LIKE ?";
                    String[] whereArgs = new String[]{clusterEntry.first};
                    val.put("cluster_tags", gson.toJson(clusterEntry.second, cluserTagsListType));
                    int rowsUpdated = database.update("cluster_cvc_table", val, whereClause,
                        whereArgs);
                    String key = clusterEntry.first;
                    Objects.toString(clusterEntry.second);
                }
                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }
        }
        int smallLimit = TimeConstants.smallSizeLimit;
    }

    /**
     * Deletes every row in one statement, with no transaction. Under AUTOINCREMENT, later inserts
     * still get ids above the highest id ever used.
     */
    public final void clearClusters() {
        try {
            int smallLimit = TimeConstants.smallSizeLimit;
            this.database = this.getWritableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                database.delete("cluster_cvc_table", null, null);
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                // Only closes here, since this method began no transaction.
                if (database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }

        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        int smallLimit = TimeConstants.smallSizeLimit;
        // The column order here matches ALL_COLUMNS. Label, points, type and tags are not null, so
        // every insert must supply JSON for both points and tags.
        db.execSQL("create table " + "cluster_cvc_table" + "(" + "_id" + " integer primary key " +
            "autoincrement, " +
            "cluster_label" + " text not null, " +
            "point_count" + " integer default 0, " +
            "points" + " text not null, " +
            "cluster_type" + " text not null, " +
            "cluster_visit_count" + " integer default 0, " +
            "cluster_tags" + " text not null, " +
            "sl_queued" + " integer default 0, " +
            "sl_sent" + " integer default 0" +
            ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int smallLimit = TimeConstants.smallSizeLimit;
        // The upgrade does no migration: it drops the table with all stored clusters and recreates
        // it empty.
        db.execSQL("DROP TABLE IF EXISTS " + "cluster_cvc_table");
        onCreate(db);
    }

    @Override
    public final void close() {
        int smallLimit = TimeConstants.smallSizeLimit;
        // Closes the handle held in the database field instead of delegating to the helper's own
        // close; every finally block calls this after checking isOpen.
        this.database.close();
    }

    /**
     * Returns the clusters whose stored type name matches the given type, largest point_count
     * first. The list is empty when nothing matches or the open fails. If one row fails to parse
     * partway through, the rows added before it are still returned.
     */
    public final ArrayList<Cluster> loadClusters(Cluster.ClusterType priority) {
        int initialLimit = TimeConstants.smallSizeLimit;
        ArrayList<Cluster> clustersList = ListFactory.newArrayList();
        Cursor cursor = null;
        try {
            this.database = this.getReadableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                cursor = this.database.query("cluster_cvc_table", ALL_COLUMNS, "cluster_type LIKE ?", new String[]{priority.name()}, null, null, "point_count DESC");
                Gson gson = new Gson();
                Type clusterPointSetType = (new PointSetAltType()).getType();
                Type clusterTags = (new StringListTypeToken2()).getType();
                // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop body
                // never runs.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // ClusterType.valueOf throws on a stored name with no matching constant, and
                    // that exception ends the loop through the generic catch.
                    clustersList.add((new Cluster(cursor.getString(1), (Set) gson.fromJson(cursor.getString(3), clusterPointSetType), Cluster.ClusterType.valueOf(cursor.getString(4)), cursor.getInt(5), (List) gson.fromJson(cursor.getString(6), clusterTags))));
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if (database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }

        }

        int smallLimit = TimeConstants.smallSizeLimit;

        return clustersList;
    }

    /**
     * Returns the first row whose label matches "home" under LIKE, or null when no row matches or
     * any step fails.
     */
    public final Cluster loadHomeCluster() {
        Cluster home = null;
        long currentTimeMillis = System.nanoTime();
        Cursor cursor = null;
        try {
            int smallLimit = TimeConstants.smallSizeLimit;
            this.database = this.getReadableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                // The last argument limits the result to one row; with no ORDER BY, which of
                // several matching rows comes back is not fixed.
                cursor = this.database.query("cluster_cvc_table", ALL_COLUMNS, "cluster_label LIKE ?", new String[]{"home"}, null, null, null, "1");
                Gson gson = new Gson();
                Type clusterPointSetType = (new PointSetTypeToken()).getType();
                Type clusterTags = (new TagListTypeToken()).getType();
                // If moveToFirst is false, home stays null.
                if (cursor.moveToFirst()) {
                    home = (new Cluster(cursor.getString(1), (Set) gson.fromJson(cursor.getString(3), clusterPointSetType), Cluster.ClusterType.valueOf(cursor.getString(4)), cursor.getInt(5), (List) gson.fromJson(cursor.getString(6), clusterTags)));
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if (database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }
        }

        return home;
    }

    /**
     * Returns every stored cluster, largest point_count first, parsed the same way as loadClusters
     * but with no type filter.
     */
    public final ArrayList<Cluster> loadAllClusters() {
        int initialLimit = TimeConstants.smallSizeLimit;
        ArrayList<Cluster> clustersList = ListFactory.newArrayList();
        Cursor cursor = null;
        try {
            this.database = this.getReadableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                cursor = this.database.query("cluster_cvc_table", ALL_COLUMNS, null, null, null, null, "point_count DESC");
                Gson gson = new Gson();
                Type clusterPointSetType = (new PointSetType()).getType();
                Type clusterTags = (new StringListFourthType()).getType();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    clustersList.add((new Cluster(cursor.getString(1), (Set) gson.fromJson(cursor.getString(3), clusterPointSetType), Cluster.ClusterType.valueOf(cursor.getString(4)), cursor.getInt(5), (List) gson.fromJson(cursor.getString(6), clusterTags))));
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if (database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit = TimeConstants.smallSizeLimit;
            }
        }
        int smallLimit = TimeConstants.smallSizeLimit;
        return clustersList;
    }

    /**
     * Returns the row count of cluster_cvc_table, or 0 when the database could not be opened or
     * the query failed.
     */
    public final long countClusters() {
        long count = 0;
        long currentTime = System.nanoTime();

        int smallLimit = TimeConstants.smallSizeLimit;

        try {
            this.database = this.getReadableDatabase(this.dbDirectory);
            if (this.database.isOpen()) {
                count = DatabaseUtils.queryNumEntries(this.database, "cluster_cvc_table");
            }
        } catch (IllegalStateException e) {
            int smallLimit2 = TimeConstants.smallSizeLimit;
        } catch (SQLException e) {
            int smallLimit2 = TimeConstants.smallSizeLimit;
        } catch (Exception e) {
            int smallLimit2 = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if (database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
                int smallLimit2 = TimeConstants.smallSizeLimit;
            }
        }

        return count;
    }

    /**
     * Captures Set<Point> at runtime so Gson can rebuild typed points in loadHomeCluster despite
     * generic erasure.
     */
    public static final class PointSetTypeToken extends TypeToken<Set<Point>> {
    }

    /**
     * Captures List<String> for reading the tags JSON in loadHomeCluster.
     */
    public static final class TagListTypeToken extends TypeToken<List<String>> {
    }

}
