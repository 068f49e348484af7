/*
 * Stores device locations in one SQLCipher-encrypted table and hands them back as clustering
 * points. insertLocations writes a batch with projected planar coordinates and UNKNOWN cluster and
 * point status. fetchAndMarkUnseen returns all unseen rows and flags them seen, getLocationsSince
 * reads a time window, and markAsNoise relabels chosen rows. Each operation opens its own handle
 * into the shared database field, works inside a transaction except the time-window read, and
 * closes that handle before returning. Caught exceptions are swallowed, so callers get an empty or
 * partial result rather than an error.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.norrilor.serendipity.internal.dbscan.apache.Cluster;
import com.norrilor.serendipity.internal.dbscan.apache.Point;
import com.norrilor.serendipity.internal.modules.location.model.ContainerLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import app.cache.geo.EarthRadius;
import app.util2.TimeConstants;
import security.DatabaseNameResolver;
import util.ListFactory;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

public final class LocationCacheHelper extends SQLiteOpenHelper {
    public static String cachedDatabaseName;
    /**
     * The readers fetch columns by position in this array, so index 1 is location_id, 19 is
     * provider and 21 is offset; reordering it shifts every cursor index used below.
     */
    public static final String[] LOCATION_COLUMNS = {"_id", "location_id", "alert_time", "epoch_time", "elapsed_nanos", "latitude", "longitude", "y_latitude", "x_longitude", "cluster_label", "cluster_type", "point_status", "altitude", "speed", "bearing", "horizontal_accuracy", "vertical_accuracy", "speed_accuracy", "bearing_accuracy", "provider", "seen", "offset"};
    public SQLiteDatabase database;
    public final String databaseName;

    public LocationCacheHelper(Context context) {
        // Schema version 1 of the file location_cvc.db; raising it runs onUpgrade.
        super(context, "location_cvc.db", null, 1);
        int i = TimeConstants.level;
        // The resolved value is used as the SQLCipher passphrase and is resolved only once per process.
        if (cachedDatabaseName == null) {
            cachedDatabaseName = (String) DatabaseNameResolver.resolve(context).first;
            this.databaseName = cachedDatabaseName;
        } else {
            this.databaseName = cachedDatabaseName;
        }
        context.getDatabasePath("location_cvc.db").getPath();
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        int i = TimeConstants.level;
        database.execSQL("create table location_cvc_table(" + "_id integer primary key autoincrement, " + "location_id text not null, " + "alert_time integer default 0, " + "epoch_time integer default 0, " + "elapsed_nanos integer default 0, " + "latitude real not null, " + "longitude real not null, " + "y_latitude real not null, " + "x_longitude real not null, " + "cluster_label text not null, " + "cluster_type text not null, " + "point_status text not null, " + "altitude real not null, " + "speed real not null, " + "bearing real not null, " + "horizontal_accuracy real not null, " + "vertical_accuracy real not null, " + "speed_accuracy real not null, " + "bearing_accuracy real not null, " + "provider text not null, " + "seen integer default 0, " + "offset integer default 0" + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        int i3 = TimeConstants.level;
        database.execSQL("DROP TABLE IF EXISTS location_cvc_table");
        onCreate(database);
    }

    public final void openReadableDatabase() {
        int i = TimeConstants.level;
        this.database = getReadableDatabase(this.databaseName);
    }

    @Override
    public final void close() {
        int i = TimeConstants.level;
        this.database.close();
    }

    /**
     * Returns the number of rows whose seen flag is 0 across the whole table, not just this batch:
     * with 3 unseen rows already stored and 5 inserted it returns 8. It returns 0 if the database
     * is not open or an exception is caught.
     */
    public final long insertLocations(ArrayList<Location> locations, long alertCycleTime, long elapsedNanoOffset) {
        SQLiteStatement statement;
        long insertedLocations = 0;
        int i = TimeConstants.level;
        System.nanoTime();
        double longitudeScale = EarthRadius.radiusTimesCos30;
        try {
            this.database = getWritableDatabase(this.databaseName);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                // One compiled statement is reused for every location, with bindings cleared after
                // each insert.
                statement = this.database.compileStatement("insert into location_cvc_table (location_id, alert_time, epoch_time, elapsed_nanos, latitude, longitude, y_latitude, x_longitude, cluster_label, cluster_type, point_status, altitude, speed, bearing, horizontal_accuracy, vertical_accuracy, speed_accuracy, bearing_accuracy, provider, seen, offset) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                Iterator it = locations.iterator();
                while (it.hasNext()) {
                    Location location = (Location) it.next();
                    // Each row gets a fresh random id, which markAsNoise later matches on.
                    statement.bindString(1, UUID.randomUUID().toString());
                    statement.bindLong(2, alertCycleTime);
                    statement.bindLong(3, location.getTime());
                    statement.bindLong(4, location.getElapsedRealtimeNanos());
                    statement.bindDouble(5, location.getLatitude());
                    statement.bindDouble(6, location.getLongitude());
                    // The y value is a constant times the sine of latitude, and the x value is a
                    // constant times longitude in radians. For example, latitude 30° gives y equal
                    // to half the first constant, and longitude 90° gives x of about 1.5708 times
                    // the second.
                    statement.bindDouble(7, EarthRadius.radiusDivCos30 * Math.sin(Math.toRadians(location.getLatitude())));
                    statement.bindDouble(8, EarthRadius.radiusTimesCos30 * Math.toRadians(location.getLongitude()));
                    // The cluster label is another random id, separate from location_id, so each
                    // new point starts in its own label.
                    statement.bindString(9, UUID.randomUUID().toString());
                    statement.bindString(10, Cluster.ClusterType.UNKNOWN.name());
                    statement.bindString(11, Point.PointStatus.UNKNOWN.name());
                    statement.bindDouble(12, location.getAltitude());
                    statement.bindDouble(13, (double) location.getSpeed());
                    statement.bindDouble(14, (double) location.getBearing());
                    statement.bindDouble(15, (double) location.getAccuracy());
                    // Vertical, speed and bearing accuracy are read only from API 26 upward; older
                    // devices store 0.0 for all three.
                    if (Build.VERSION.SDK_INT >= 26) {
                        statement.bindDouble(16, (double) location.getVerticalAccuracyMeters());
                        statement.bindDouble(17, (double) location.getSpeedAccuracyMetersPerSecond());
                        statement.bindDouble(18, (double) location.getBearingAccuracyDegrees());
                    } else {
                        statement.bindDouble(16, 0.0d);
                        statement.bindDouble(17, 0.0d);
                        statement.bindDouble(18, 0.0d);
                    }
                    statement.bindString(19, location.getProvider());
                    statement.bindLong(20, 0);
                    statement.bindLong(21, elapsedNanoOffset);
                    statement.executeInsert();
                    statement.clearBindings();
                }
                // The count query runs after this call but before endTransaction, so it sees the
                // new rows, and the commit happens in the cleanup below.
                this.database.setTransactionSuccessful();
                insertedLocations = DatabaseUtils.longForQuery(this.database, "select count(*) from location_cvc_table where seen = 0", null);
            }
        } catch (IllegalStateException e) {
            i = TimeConstants.level;
        } catch (SQLException e2) {
            i = TimeConstants.level;
        } catch (Exception e3) {
            i = TimeConstants.level;
        } catch (Throwable th) {
            // Cleanup after the try runs on normal exit and after the caught exceptions. This
            // branch covers any other throwable and ends the transaction and closes the handle
            // before rethrowing. Ending without setTransactionSuccessful rolls the batch back.
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                i = TimeConstants.level;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                this.database.endTransaction();
                close();
            }
        } catch (Exception e5) {
            i = TimeConstants.level;
        }
        return insertedLocations;
    }

    /**
     * Returns up to limit rows with epoch_time at or after the given time, oldest first. For
     * example, limit 100 and time 1000 yields at most 100 rows with epoch_time 1000 or later.
     */
    public final ArrayList<Point> getLocationsSince(int limit, long epochTime) {
        int i = TimeConstants.level;
        ArrayList<Point> locations = ListFactory.newArrayList();
        Cursor cursor = null;
        try {
            openReadableDatabase();
            if (this.database.isOpen()) {
                // The row limit goes to the query as a string, and the time is bound as a
                // selection argument.
                cursor = this.database.query("location_cvc_table", LOCATION_COLUMNS, "epoch_time >= ?", new String[]{Long.toString(epochTime)}, null, null, "epoch_time ASC", String.valueOf(limit));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // The enum columns are parsed with valueOf, which works for values written by
                    // insertLocations. A stored name that matches no constant throws, and the
                    // catch below then returns the rows read so far.
                    locations.add(new ContainerLocation(cursor.getString(1), cursor.getLong(2), cursor.getString(19), cursor.getLong(3), cursor.getLong(4), cursor.getDouble(5), cursor.getDouble(6), cursor.getDouble(7), cursor.getDouble(8), cursor.getString(9), Cluster.ClusterType.valueOf(cursor.getString(10)), Point.PointStatus.valueOf(cursor.getString(11)), cursor.getDouble(12), cursor.getFloat(13), cursor.getFloat(14), cursor.getFloat(15), cursor.getFloat(16), cursor.getFloat(17), cursor.getFloat(18), cursor.getLong(21)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
            // Because exceptions are swallowed here, an empty list can mean either no matching
            // rows or a failed read.
            i = TimeConstants.level;
        } catch (SQLException e2) {
            i = TimeConstants.level;
        } catch (Exception e3) {
            i = TimeConstants.level;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    close();
                }
            } catch (Exception e4) {
                i = TimeConstants.level;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                close();
            }
        } catch (Exception e5) {
            i = TimeConstants.level;
        }
        return locations;
    }

    /**
     * Reads every row with seen = 0, oldest first, then sets seen to 1 on all of them in the same
     * transaction, so each unseen row is returned by at most one successful call.
     */
    public final ArrayList<Point> fetchAndMarkUnseen() {
        int i = TimeConstants.level;
        ArrayList<Point> locations = ListFactory.newArrayList();
        Cursor cursor = null;
        try {
            this.database = getWritableDatabase(this.databaseName);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                cursor = this.database.query("location_cvc_table", LOCATION_COLUMNS, "seen = 0", null, null, null, "epoch_time ASC");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    locations.add(new ContainerLocation(cursor.getString(1), cursor.getLong(2), cursor.getString(19), cursor.getLong(3), cursor.getLong(4), cursor.getDouble(5), cursor.getDouble(6), cursor.getDouble(7), cursor.getDouble(8), cursor.getString(9), Cluster.ClusterType.valueOf(cursor.getString(10)), Point.PointStatus.valueOf(cursor.getString(11)), cursor.getDouble(12), cursor.getFloat(13), cursor.getFloat(14), cursor.getFloat(15), cursor.getFloat(16), cursor.getFloat(17), cursor.getFloat(18), cursor.getLong(21)));
                    cursor.moveToNext();
                }
                cursor.close();
                ContentValues values = new ContentValues();
                values.put("seen", Integer.valueOf(1));
                // The update uses the same seen = 0 condition as the query, so it flags exactly
                // the rows just read within this transaction.
                this.database.update("location_cvc_table", values, "seen = 0", null);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            // If an exception is caught after rows were read, the partly filled list is still
            // returned, while the seen update is rolled back by endTransaction.
            i = TimeConstants.level;
        } catch (SQLException e2) {
            i = TimeConstants.level;
        } catch (Exception e3) {
            i = TimeConstants.level;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                i = TimeConstants.level;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                this.database.endTransaction();
                close();
            }
        } catch (Exception e5) {
            i = TimeConstants.level;
        }
        return locations;
    }

    /**
     * Sets point_status to NOISE for every stored row whose location_id matches one of the given
     * points; ids with no stored row change nothing.
     */
    public final void markAsNoise(ArrayList<Point> points) {
        int i = TimeConstants.level;
        System.nanoTime();
        try {
            this.database = getWritableDatabase(this.databaseName);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                int pointCount = points.size();
                // Builds one placeholder per point, so three points give location_id IN (?,?,?),
                // and the ids are bound rather than spliced into the SQL.
                String selection = "location_id IN (" + TextUtils.join(",", Collections.nCopies(pointCount, "?")) + ")";
                String[] selectionArgs = new String[pointCount];
                for (int index = 0; index < pointCount; index++) {
                    selectionArgs[index] = ((Point) points.get(index)).getLocationId();
                }
                ContentValues values = new ContentValues();
                values.put("point_status", Point.PointStatus.NOISE.name());
                // Rows are changed only when setTransactionSuccessful is reached, so a failure
                // here leaves every status unchanged after endTransaction.
                this.database.update("location_cvc_table", values, selection, selectionArgs);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            i = TimeConstants.level;
        } catch (SQLException e2) {
            i = TimeConstants.level;
        } catch (Exception e3) {
            i = TimeConstants.level;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                i = TimeConstants.level;
            }
            throw th;
        }
        // Ends the transaction, which commits it if setTransactionSuccessful ran and rolls it back
        // otherwise, then closes the handle. Errors raised during this cleanup are swallowed.
        try {
            if (this.database.isOpen()) {
                this.database.endTransaction();
                close();
            }
        } catch (Exception e5) {
            i = TimeConstants.level;
        }
    }
}
