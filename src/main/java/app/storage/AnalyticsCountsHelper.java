/*
 * Keeps per-day tallies of named events in one SQLCipher table, with one row per day of year and
 * twelve integer counter columns. addCount and incrementCount look up the day's row and add to the
 * chosen column if the row exists; otherwise they insert a new row with only that column bound.
 * clearAllCounts empties the table, and getCounts reads one day back into a DayCounts. Each of
 * these operations opens the database with the cached key, stores the handle in the shared
 * database field, and closes it in its finally block, so no handle stays open between calls.
 * Exceptions inside them are caught and dropped, so callers get no error signal.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import analytics.DayCounts;
import java.io.File;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;
import security.DatabaseNameResolver;

public final class AnalyticsCountsHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "analytics_counts.db";
    private static final int DATABASE_VERSION = 4;
    /**
     * Key cache shared by every instance. It is null until the first constructor call fills it,
     * and later instances copy it rather than resolving again. It is public and non-final, so a
     * value assigned elsewhere is what later instances pick up.
     */
    public static String sharedDatabaseKey = null;
    private static final String ANALYTICS_COUNTS_TABLE_NAME = "analytics_counts_table";
    private static final String KEY_ANALYTICS_ID = "_id";
    private static final String KEY_DAY_OF_YEAR = "day_of_year";
    private static final String KEY_COUNT_AUTH = "count_auth";
    private static final String KEY_COUNT_CONFIG = "count_config";
    private static final String KEY_COUNT_DECIMATION = "count_decimation";
    private static final String KEY_COUNT_POI = "count_poi";
    private static final String KEY_COUNT_SCHEDULE_FAILED = "count_schedule_failed";
    private static final String KEY_COUNT_CONNECTIVITY_SCHEDULE_FAILED = "count_connectivity_schedule_failed";
    private static final String KEY_COUNT_ACTIVITY_SCHEDULE_FAILED = "count_activity_schedule_failed";
    private static final String KEY_COUNT_DEVICE_SCHEDULE_FAILED = "count_device_schedule_failed";
    private static final String KEY_COUNT_LOCATION = "count_location";
    private static final String KEY_COUNT_ACTIVITY = "count_activity";
    private static final String KEY_COUNT_GEOFENCE = "count_geofence";
    private static final String KEY_COUNT_PROFILES = "count_profiles";
    /**
     * The order of this array fixes the cursor column positions: 0 is _id, 1 is day_of_year, and 2
     * through 13 are the counters in table order. getCounts reads by these positions, so
     * reordering the array changes which field gets which counter.
     */
    public static final String[] key_array;
    /**
     * Handle shared by all methods. Each operation overwrites it with a freshly opened database,
     * and close() acts on whatever it holds at that moment.
     */
    public SQLiteDatabase database;
    /**
     * Passed to every getWritableDatabase and getReadableDatabase call so SQLCipher can open the
     * encrypted file.
     */
    public final String databaseKey;
    
    public AnalyticsCountsHelper(Context context) {
        // A stored file at a lower version than DATABASE_VERSION triggers onUpgrade, which drops
        // the table and all its counts.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Resolve the database key once and share it across instances
        if (sharedDatabaseKey == null) {
            // Only the first element of the resolver's result is used, cast to String, as the key.
            sharedDatabaseKey = (String) DatabaseNameResolver.resolve(context).first;
            databaseKey = sharedDatabaseKey;
        } else {
            databaseKey = sharedDatabaseKey;
        }

        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        String path = databaseFile.getPath();
    }
    
    static {
        key_array = new String[]{KEY_ANALYTICS_ID, KEY_DAY_OF_YEAR, KEY_COUNT_AUTH, KEY_COUNT_CONFIG, KEY_COUNT_DECIMATION, KEY_COUNT_POI, KEY_COUNT_SCHEDULE_FAILED, KEY_COUNT_CONNECTIVITY_SCHEDULE_FAILED, KEY_COUNT_ACTIVITY_SCHEDULE_FAILED, KEY_COUNT_DEVICE_SCHEDULE_FAILED, KEY_COUNT_LOCATION, KEY_COUNT_ACTIVITY, KEY_COUNT_GEOFENCE, KEY_COUNT_PROFILES};
    }

    /**
     * Adds count to one counter column for a day. Example: if day 45 has a row with count_poi = 7,
     * addCount(45, 3, "count_poi") writes 10. If day 45 has no row, a row is inserted with
     * day_of_year 45 and count_poi bound to 3.
     */
    public final void addCount(int dayOfYear, int count, String columnName)
    {
        System.nanoTime();
        
        // dayOfYear is an int, so the concatenated clause is always a plain numeric comparison,
        // such as "day_of_year = 45".
        String selectionQuery = "day_of_year" + " = " + dayOfYear;
        try {
            database = getWritableDatabase(databaseKey);
            if (!database.isOpen())
            {
                return;
            }

            Cursor cursor = database.query(ANALYTICS_COUNTS_TABLE_NAME, key_array, selectionQuery, null, null, null, null);
            boolean moveToFirst = cursor.moveToFirst();
            // day_of_year has no unique constraint, so when several rows match, only the first row
            // the cursor returns is updated.
            if (moveToFirst) {
                long id = cursor.getLong(0);
                String whereClause = "_id" + " = " + id;
                ContentValues cv = new ContentValues();
                // A name that is not a column of the table throws IllegalArgumentException here.
                // The catch below swallows it, so nothing is written.
                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                int currentCount = cursor.getInt(columnIndex);
                cv.put(columnName, currentCount + count);
                // The values needed for the update are already copied out, so the cursor is closed
                // before the write.
                cursor.close();
                database.update(ANALYTICS_COUNTS_TABLE_NAME, cv, whereClause, null);
                return;
            }

            cursor.close();

            // The 13 placeholders follow the column list: position 1 is day_of_year, and positions
            // 2 to 13 are the counters in the same order as key_array entries 2 to 13.
            SQLiteStatement preparedQuery = database.compileStatement("insert into analytics_counts_table (day_of_year, count_auth, count_config, count_decimation, count_poi, count_schedule_failed, count_connectivity_schedule_failed, count_activity_schedule_failed, count_device_schedule_failed, count_location, count_activity, count_geofence, count_profiles) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            int bindIndex = 1;
            preparedQuery.bindLong(bindIndex++, dayOfYear);

            // Maps the column name to a 0-based counter slot. A name that matches no case leaves
            // -1, so the next switch binds no counter and only day_of_year is set.
            int fieldIndex = -1;
            switch (columnName) {
                case KEY_COUNT_AUTH:
                    fieldIndex = 0;
                    break;
                case KEY_COUNT_CONFIG:
                    fieldIndex = 1;
                    break;
                case KEY_COUNT_DECIMATION:
                    fieldIndex = 2;
                    break;
                case KEY_COUNT_POI:
                    fieldIndex = 3;
                    break;
                case KEY_COUNT_SCHEDULE_FAILED:
                    fieldIndex = 4;
                    break;
                case KEY_COUNT_CONNECTIVITY_SCHEDULE_FAILED:
                    fieldIndex = 5;
                    break;
                case KEY_COUNT_ACTIVITY_SCHEDULE_FAILED:
                    fieldIndex = 6;
                    break;
                case KEY_COUNT_DEVICE_SCHEDULE_FAILED:
                    fieldIndex = 7;
                    break;
                case KEY_COUNT_LOCATION:
                    fieldIndex = 8;
                    break;
                case KEY_COUNT_ACTIVITY:
                    fieldIndex = 9;
                    break;
                case KEY_COUNT_GEOFENCE:
                    fieldIndex = 10;
                    break;
                case KEY_COUNT_PROFILES:
                    fieldIndex = 11;
                    break;
            }

            // Slot n is bound at placeholder n + 2, because placeholder 1 holds day_of_year. For
            // example, count_poi is slot 3 and goes to placeholder 5. SQLite treats unbound
            // placeholders as NULL, not as the column default of 0.
            switch (fieldIndex) {
                case 0:
                    preparedQuery.bindLong(2, count);
                    break;
                case 1:
                    preparedQuery.bindLong(3, count);
                    break;
                case 2:
                    preparedQuery.bindLong(4, count);
                    break;
                case 3:
                    preparedQuery.bindLong(5, count);
                    break;
                case 4:
                    preparedQuery.bindLong(6, count);
                    break;
                case 5:
                    preparedQuery.bindLong(7, count);
                    break;
                case 6:
                    preparedQuery.bindLong(8, count);
                    break;
                case 7:
                    preparedQuery.bindLong(9, count);
                    break;
                case 8:
                    preparedQuery.bindLong(10, count);
                    break;
                case 9:
                    preparedQuery.bindLong(11, count);
                    break;
                case 10:
                    preparedQuery.bindLong(12, count);
                    break;
                case 11:
                    preparedQuery.bindLong(13, count);
                    break;
            }

            preparedQuery.executeInsert();
        } catch (SQLException ex) {
        } catch (IllegalStateException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (Exception ex) {
        } finally {
            // The handle is released after both the success path and a caught failure, through
            // this class's close().
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Removes the rows for every day but keeps the table, so later writes start again by inserting
     * fresh rows.
     */
    public final void clearAllCounts()
    {
        try 
        {
            database = getWritableDatabase(databaseKey);
            if (!database.isOpen())
            {
                return;
            }

            // A null where clause matches every row.
            database.delete(ANALYTICS_COUNTS_TABLE_NAME, null, null);
        } catch (SQLException ex) {
        } catch (IllegalStateException ex) {
        } catch (Exception ex) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Follows the same lookup, then update-or-insert, flow as addCount with a fixed step of 1. An
     * existing value n becomes n + 1, and a missing day is inserted with the column bound to 1.
     */
    public final void incrementCount(int dayOfYear, String columnName)
    {
        System.nanoTime();
        
        String selectionQuery = "day_of_year" + " = " + dayOfYear;
        try {
            database = getWritableDatabase(databaseKey);
            if (!database.isOpen())
            {
                return;
            }

            Cursor cursor = database.query(ANALYTICS_COUNTS_TABLE_NAME, key_array, selectionQuery, null, null, null, null);
            boolean moveToFirst = cursor.moveToFirst();
            // The branches are in the opposite order from addCount. The insert path comes first
            // here, when no row exists for the day.
            if (!moveToFirst) {
                cursor.close();

                SQLiteStatement preparedQuery = database.compileStatement("insert into analytics_counts_table (day_of_year, count_auth, count_config, count_decimation, count_poi, count_schedule_failed, count_connectivity_schedule_failed, count_activity_schedule_failed, count_device_schedule_failed, count_location, count_activity, count_geofence, count_profiles) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                int bindIndex = 1;
                preparedQuery.bindLong(bindIndex++, dayOfYear);

                int fieldIndex = -1;
                switch (columnName) {
                    case KEY_COUNT_AUTH:
                        fieldIndex = 0;
                        break;
                    case KEY_COUNT_CONFIG:
                        fieldIndex = 1;
                        break;
                    case KEY_COUNT_DECIMATION:
                        fieldIndex = 2;
                        break;
                    case KEY_COUNT_POI:
                        fieldIndex = 3;
                        break;
                    case KEY_COUNT_SCHEDULE_FAILED:
                        fieldIndex = 4;
                        break;
                    case KEY_COUNT_CONNECTIVITY_SCHEDULE_FAILED:
                        fieldIndex = 5;
                        break;
                    case KEY_COUNT_ACTIVITY_SCHEDULE_FAILED:
                        fieldIndex = 6;
                        break;
                    case KEY_COUNT_DEVICE_SCHEDULE_FAILED:
                        fieldIndex = 7;
                        break;
                    case KEY_COUNT_LOCATION:
                        fieldIndex = 8;
                        break;
                    case KEY_COUNT_ACTIVITY:
                        fieldIndex = 9;
                        break;
                    case KEY_COUNT_GEOFENCE:
                        fieldIndex = 10;
                        break;
                    case KEY_COUNT_PROFILES:
                        fieldIndex = 11;
                        break;
                }

                // Uses the same slot-to-placeholder rule as addCount (slot n goes to placeholder n
                // + 2), with the constant 1 in place of a caller-supplied amount.
                switch (fieldIndex) {
                    case 0:
                        preparedQuery.bindLong(2, 1);
                        break;
                    case 1:
                        preparedQuery.bindLong(3, 1);
                        break;
                    case 2:
                        preparedQuery.bindLong(4, 1);
                        break;
                    case 3:
                        preparedQuery.bindLong(5, 1);
                        break;
                    case 4:
                        preparedQuery.bindLong(6, 1);
                        break;
                    case 5:
                        preparedQuery.bindLong(7, 1);
                        break;
                    case 6:
                        preparedQuery.bindLong(8, 1);
                        break;
                    case 7:
                        preparedQuery.bindLong(9, 1);
                        break;
                    case 8:
                        preparedQuery.bindLong(10, 1);
                        break;
                    case 9:
                        preparedQuery.bindLong(11, 1);
                        break;
                    case 10:
                        preparedQuery.bindLong(12, 1);
                        break;
                    case 11:
                        preparedQuery.bindLong(13, 1);
                        break;
                }

                preparedQuery.executeInsert();
            } else {
                long id = cursor.getLong(0);
                String whereClause = "_id" + " = " + id;
                cursor.getColumnIndex(columnName);
                // An unknown column name throws IllegalArgumentException here, and it is swallowed
                // by the catch below, so the row is left unchanged.
                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                int currentCount = cursor.getInt(columnIndex);
                ContentValues cv = new ContentValues();
                // For example, a stored count_auth of 4 becomes 5.
                cv.put(columnName, currentCount + 1);
                cursor.close();
                database.update(ANALYTICS_COUNTS_TABLE_NAME, cv, whereClause, null);
            }
        } catch (SQLException ex) {
        } catch (IllegalStateException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (Exception ex) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Closes only the handle held in database and does not call the superclass close(). It depends
     * on an open call having assigned database first.
     */
    @Override
    public final void close()
    {
        database.close();
    }

    /**
     * Builds a DayCounts for dayOfYear and copies that day's row into it. If no row exists, the
     * database is not open, or the query fails, the counter fields keep whatever the DayCounts
     * constructor gave them.
     */
    public final DayCounts getCounts(int dayOfYear)
    {
        System.nanoTime();
        DayCounts counts = new DayCounts(dayOfYear);
        
        String selectionQuery = "day_of_year" + " = " + dayOfYear;
        try {
            // Assigns the shared database field, which the check and query below rely on.
            openReadableDatabase();

            Cursor cursor;
            if (database.isOpen()) {
                cursor = database.query(ANALYTICS_COUNTS_TABLE_NAME, key_array, selectionQuery, null, null, null, null);
                // Only the first matching row is read, just as the writers update only the first
                // match.
                if (cursor.moveToFirst()) {
                    // Positions 2 to 13 follow key_array, so count_auth is read from 2 and
                    // count_profiles from 13.
                    counts.authCount = cursor.getInt(2);
                    counts.configCount = cursor.getInt(3);
                    counts.decimationCount = cursor.getInt(4);

                    counts.poiCount = cursor.getInt(5);
                    counts.scheduleFailedCount = cursor.getInt(6);
                    counts.connectivityScheduleFailedCount = cursor.getInt(7);
                    counts.activityScheduleFailedCount = cursor.getInt(8);
                    counts.deviceScheduleFailedCount = cursor.getInt(9);

                    counts.locationCount = cursor.getInt(10);
                    counts.activityCount = cursor.getInt(11);
                    counts.geofenceCount = cursor.getInt(12);
                    counts.profilesCount = cursor.getInt(13);
                }

                cursor.close();
            }
        } catch (SQLException ex) {
        } catch (IllegalStateException ex) {
        } catch (Exception ex) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception ex) {
            }
        }
        // A DayCounts object is always returned, even after a swallowed failure.
        return counts;    
    }

    @Override
    public final void onCreate(SQLiteDatabase database)
    {
        // Every counter defaults to 0 and _id autoincrements. Because day_of_year is not unique,
        // the writers query for the day's row before choosing between update and insert.
        database.execSQL("create table analytics_counts_table(_id integer primary key autoincrement, day_of_year integer default 0, count_auth integer default 0, count_config integer default 0, count_decimation integer default 0, count_poi integer default 0, count_schedule_failed integer default 0, count_connectivity_schedule_failed integer default 0, count_activity_schedule_failed integer default 0, count_device_schedule_failed integer default 0, count_location integer default 0, count_activity integer default 0, count_geofence integer default 0, count_profiles integer default 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Any upgrade discards all stored counts, because the table is dropped and rebuilt empty
        // rather than migrated.
        database.execSQL("DROP TABLE IF EXISTS analytics_counts_table");
        onCreate(database);
    }


    /**
     * Opens a readable handle into the shared database field. getCounts uses it and then closes
     * the handle in its finally block; a caller that uses it directly has to call close() itself.
     */
    public final void openReadableDatabase()
    {
        database = getReadableDatabase(databaseKey);
    }
}
