/*
 * Persists visited clusters in a SQLCipher-encrypted table, one row per cluster. Tags and journey
 * events are stored as Gson JSON text, and the cluster type is stored as its enum name. Each
 * public operation opens its own connection with the shared passphrase, wraps its writes in a
 * transaction, and closes the connection in a finally block. The database field therefore holds a
 * live connection only during a call. Failures are swallowed: writes roll back, and reads return
 * whatever rows were built before the error.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.lifecycle.cluster.VisitedCluster;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import security.DatabaseNameResolver;
import util.ListFactory;

public final class ClusterDatabase extends SQLiteOpenHelper {

    /**
     * Column order must match the cursor indexes used in loadVisitedClusters, where index 6 is
     * end, 7 offset, 8 type, 9 tags, 10 journey events and 11 duration.
     */
    public static final String[] clusterColumns = {
            "_id",
            "visited_cluster_id",
            "visited_cluster_label",
            "latitude",
            "longitude",
            "start",
            "end",
            "offset",
            "visited_cluster_type",
            "visited_cluster_tags",
            "journey_events",
            "duration"
    };
    /**
     * Being static, the value fixed by the first constructor call is reused by every later
     * instance in the process.
     */
    public static String dbDirectory;
    public final String passphrase;
    /**
     * Assigned by each open call and closed through close(); the other methods read it only after
     * assigning it.
     */
    public SQLiteDatabase database;

    public ClusterDatabase(Context context) {
        super(context, "visited_cluster_cvc.db", null, 1);
        // The passphrase is resolved once and shared by all instances.
        if (dbDirectory == null) {
            dbDirectory = (String) DatabaseNameResolver.resolve(context).first;
        }
        // The first element of the resolved pair doubles as the SQLCipher passphrase passed to
        // every getReadableDatabase and getWritableDatabase call.
        passphrase = dbDirectory;
        context.getDatabasePath("visited_cluster_cvc.db").getPath();
    }

    @Override
    public final void close() {

        // Closes only the connection most recently assigned to the database field.
        this.database.close();
    }

    public final void openReadableDatabase() {
        database = getReadableDatabase(passphrase);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Column types mirror clusterColumns; start, end, offset and duration default to 0, and
        // every text column is required.
        String builder = "create table visited_cluster_table(_id integer primary key autoincrement,"
                + " visited_cluster_id text not null,"
                + " visited_cluster_label text not null,"
                + " latitude real not null,"
                + " longitude real not null,"
                + " start integer default 0,"
                + " end integer default 0,"
                + " offset integer default 0,"
                + " visited_cluster_type text not null,"
                + " visited_cluster_tags text not null,"
                + " journey_events text not null,"
                + " duration integer default 0" + ");";
        database.execSQL(builder);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        // Any version change discards all stored clusters and recreates an empty table.
        database.execSQL("DROP TABLE IF EXISTS visited_cluster_table");
        onCreate(database);
    }

    /**
     * Deletes rows whose start is strictly less than the given value, so 1000 removes a row
     * starting at 999 but keeps one starting at 1000.
     */
    public final void deleteClustersBefore(long start) {
        System.nanoTime();
        try {
            if ((this.database = getWritableDatabase(this.passphrase)).isOpen()) {
                this.database.beginTransaction();
                String whereClause = "start < " + start;
                this.database.delete("visited_cluster_table", whereClause, null);
                // Reached only when the delete succeeds; otherwise endTransaction in the finally
                // block rolls the delete back.
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException ignored) {

        } catch (SQLException ignored) {

        } catch (Exception ignored) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Inserts every cluster in one transaction, so a failure on any row rolls back the whole batch
     * instead of leaving a partial save.
     */
    public final void saveClusters(ArrayList<VisitedCluster> visitedClusters) {
        System.nanoTime();
        try {
            if ((database = getWritableDatabase(passphrase)).isOpen()) {
                Gson gson = new Gson();
                // The type tokens give Gson the full generic types, which erasure would otherwise
                // hide.
                Type journeyEventsType = new JourneyEventListType().getType();
                Type clusterTagsType = new StringListType().getType();
                database.beginTransaction();
                // One compiled statement is reused for every row; placeholders follow the column
                // list, with 1 being the cluster id and 11 the duration.
                SQLiteStatement insertStatement = database.compileStatement("insert into visited_cluster_table (visited_cluster_id, visited_cluster_label, latitude, longitude, start, end, offset, visited_cluster_type, visited_cluster_tags, journey_events, duration) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

                for (int index = 0; index < visitedClusters.size(); index++) {
                    VisitedCluster cluster = visitedClusters.get(index);
                    insertStatement.bindString(1, cluster.getVisitedClusterId());
                    insertStatement.bindString(2, cluster.getClusterLabel());
                    insertStatement.bindDouble(3, cluster.getLatitude());
                    insertStatement.bindDouble(4, cluster.getLongitude());
                    insertStatement.bindLong(5, cluster.getStartTime());
                    insertStatement.bindLong(6, cluster.getEndTime());
                    insertStatement.bindLong(7, cluster.getOffset());
                    // Stored by enum name so that loadVisitedClusters can restore it with valueOf.
                    insertStatement.bindString(8, cluster.getVisitedClusterType().name());
                    insertStatement.bindString(9, gson.toJson(cluster.getClusterTags(), clusterTagsType));
                    insertStatement.bindString(10, gson.toJson(cluster.getJourneyEvents(), journeyEventsType));
                    insertStatement.bindLong(11, cluster.getDuration());
                    insertStatement.executeInsert();
                    // Drops this row's bound values before the next iteration binds its own.
                    insertStatement.clearBindings();
                }

                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException ignored) {

        } catch (SQLException ignored) {

        } catch (Exception ignored) {

        } finally {
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    this.close();
                }
            } catch (Exception ignored) {

            }
        }
    }

    // Loads the most recent visited cluster together with every cluster ending at or after it.
    public final ArrayList<VisitedCluster> loadVisitedClusters() {
        ArrayList<VisitedCluster> visitedClusters = ListFactory.create();

        try {
            openReadableDatabase();

            if (database.isOpen()) {
                // LIKE with no wildcard matches the VISITED name (ASCII case-insensitively in
                // SQLite); ordering by end descending with limit 1 yields the VISITED row with the
                // latest end.
                Cursor cursor = database.query("visited_cluster_table", clusterColumns, "visited_cluster_type LIKE ?", new String[]{VisitedCluster.VisitedClusterType.VISITED.name()}, null, null, "end DESC", "1");

                if (cursor.moveToFirst()) {
                    long end = cursor.getLong(6);
                    cursor.close();
                    // This query ignores the type, so later clusters of any type are included;
                    // VISITED rows ending 50 and 80 plus another row ending 90 give end 80 and
                    // return the rows ending 80 and 90.
                    cursor = database.query("visited_cluster_table", clusterColumns, "end >= ?", new String[]{Long.toString(end)}, null, null, "end ASC");
                    Gson mapper = new Gson();
                    Type journeyEventType = new JourneyEventListAltType().getType();
                    Type clusterTagsType = new StringListThirdType().getType();

                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        // The constructor takes duration (column 11) before offset (column 7),
                        // unlike the table's column order.
                        VisitedCluster visitedCluster = new VisitedCluster(cursor.getString(1), cursor.getString(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(11), cursor.getLong(7));
                        visitedCluster.setVisitedClusterType(VisitedCluster.VisitedClusterType.valueOf(cursor.getString(8)));
                        visitedCluster.setJourneyEvents(mapper.fromJson(cursor.getString(10), journeyEventType));
                        visitedCluster.setClusterTags(mapper.fromJson(cursor.getString(9), clusterTagsType));
                        visitedClusters.add(visitedCluster);
                        cursor.moveToNext();
                    }
                }

                // Closes the second cursor, or the first one when no VISITED row exists, in which
                // case the list stays empty.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (IllegalStateException ignored) {

        } catch (SQLException ignored) {

        } catch (Exception ignored) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception ignored) {

            }
        }

        // After an exception midway, this holds only the clusters added before the failure.
        return visitedClusters;
    }
}
