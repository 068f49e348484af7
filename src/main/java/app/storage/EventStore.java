/*
 * Keeps geofence, geotile and connectivity events in one table of a SQLCipher-encrypted SQLite
 * database, opened with a passphrase that is resolved once and cached for the process.
 * insertEvents writes a batch, queryEvents reads connectivity rows in a time window, updateStatus
 * clears the queued flag and sets the sent flag for given row ids, and deleteEventsBefore prunes
 * old rows. Each of these methods opens the database again and stores the handle in the shared
 * database field, which close() then shuts; all but updateStatus close it before returning. Most
 * errors are caught inside the methods, so callers must not assume that a write took place.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.storage.model.ConnectivityEvent;
import com.norrilor.serendipity.internal.storage.model.Event;
import com.norrilor.serendipity.internal.storage.model.GeofenceEvent;
import com.norrilor.serendipity.internal.storage.model.GeotileEvent;

import java.util.ArrayList;
import java.util.UUID;

import app.util2.TimeConstants;
import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;
import security.DatabaseNameResolver;
import util.ListFactory;

public final class EventStore extends SQLiteOpenHelper {
    /** The name of the table in the database. */
    private static final String TABLE_EVENT = "event_generic_table";
    /** The name of the column in the table. */
    private static final String COLUMN_ID = "_id";
    /**
     * The columns array lists these names in table order, so cursor positions in queryEvents
     * follow it: 0 is _id, 1 event_id, 2 type, 3 subtype, 4 timestamp, 5 direction, 14 offset, 17
     * ssid.
     */
    private static final String COLUMN_EVENT_ID = "event_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_SUBTYPE = "subtype";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_DIRECTION = "direction";
    private static final String COLUMN_TILE_X = "tile_x";
    private static final String COLUMN_TILE_Y = "tile_y";
    private static final String COLUMN_ZOOM_LEVEL = "zoom_level";
    private static final String COLUMN_SPEED = "speed";
    private static final String COLUMN_HEADING = "heading";
    private static final String COLUMN_ALTITUDE = "altitude";
    private static final String COLUMN_GEOFENCE_ID = "geofence_id";
    private static final String COLUMN_GEOHASH = "geohash";
    private static final String COLUMN_OFFSET = "offset";
    /**
     * The two status flags are stored as integers: insertEvents writes 0 for both and updateStatus
     * later overwrites them per row.
     */
    private static final String COLUMN_SL_QUEUED = "sl_queued";
    private static final String COLUMN_SL_SENT = "sl_sent";
    private static final String COLUMN_SSID = "ssid";
    /** The name of the database file on the file system. */
    private static final String DATABASE_NAME = "event_generic.db";
    /** The version of the database that this class understands. */
    private static final int DATABASE_VERSION = 1;
    /** The table creation statement. */
    private static final String DATABASE_CREATE = "create table " + TABLE_EVENT +
                                                  "(" + COLUMN_ID + " integer primary key autoincrement, " +
                                                  COLUMN_EVENT_ID + " text not null, " +
                                                  COLUMN_TYPE + " text not null, " +
                                                  COLUMN_SUBTYPE + " text not null, " +
                                                  COLUMN_TIMESTAMP + " integer default 0, " +
                                                  COLUMN_DIRECTION + " text not null, " +
                                                  COLUMN_TILE_X + " integer, " +
                                                  COLUMN_TILE_Y + " integer, " +
                                                  COLUMN_ZOOM_LEVEL + " real, " +
                                                  COLUMN_SPEED + " real, " +
                                                  COLUMN_HEADING + " real, " +
                                                  COLUMN_ALTITUDE + " real, " +
                                                  COLUMN_GEOFENCE_ID + " text, " +
                                                  COLUMN_GEOHASH + " text, " +
                                                  COLUMN_OFFSET + " integer default 0, " +
                                                  COLUMN_SL_QUEUED + " integer default 0, " +
                                                  COLUMN_SL_SENT + " integer default 0, " +
                                                  COLUMN_SSID + " text" +
                                                  ");";
    /** Passphrase for the SQLCipher database. */
    public final String passphrase;
    /** Passphrase shared by all instances once resolved. */
    public static String cachedPassphrase = null;
    /** Columns read by queries. */
    public static final String[] columns = {
      COLUMN_ID,
      COLUMN_EVENT_ID,
      COLUMN_TYPE,
      COLUMN_SUBTYPE,
      COLUMN_TIMESTAMP,
      COLUMN_DIRECTION,
      COLUMN_TILE_X,
      COLUMN_TILE_Y,
      COLUMN_ZOOM_LEVEL,
      COLUMN_SPEED,
      COLUMN_HEADING,
      COLUMN_ALTITUDE,
      COLUMN_GEOFENCE_ID,
      COLUMN_GEOHASH,
      COLUMN_OFFSET,
      COLUMN_SL_QUEUED,
      COLUMN_SL_SENT,
      COLUMN_SSID
    };
    /** The currently opened database. */
    public SQLiteDatabase database;

    /**
     * Creates the helper.
     * @param context The base {@link Context}
     */
    public EventStore(final Context context) {
        // With version 1 and no cursor factory, the helper runs onCreate when it first opens a new
        // file and runs onUpgrade only if DATABASE_VERSION is raised.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        int limitSmall = TimeConstants.smallSizeLimit;
        /* Resolve the passphrase once and share it between instances. */
        if (null == cachedPassphrase) {
            // The first instance resolves the passphrase and stores it in the static cache; later
            // instances reuse it whatever context they receive. If resolution yields null, the
            // cache stays null and the next instance resolves again.
            passphrase = (String) DatabaseNameResolver.resolve(context).first;
            cachedPassphrase = passphrase;
        } else {
            passphrase = cachedPassphrase;
        }
        context.getDatabasePath(DATABASE_NAME).getPath();
    }

    /**
     * Closes only the handle that the last method call stored in database; database is null until
     * one of the methods has opened it, so this must not be called before that.
     */
    @Override
    public final void close() {
        int limitSmall = TimeConstants.smallSizeLimit;
        database.close();
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        int limitSmall = TimeConstants.smallSizeLimit;
        // Creates the single event table, and only when the helper finds a database file with no
        // schema.
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        int limitSmall = TimeConstants.smallSizeLimit;
        // Dropping and recreating the table discards every stored event; no rows are carried
        // across.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT);
        onCreate(db);
    }

    /**
     * Inserts one or more {@link Event} into the Event database.
     * @param events The list of {@link Event} objects to insert.
     */
    public final void insertEvents(final ArrayList< Event > events) {
        int limitSmall = TimeConstants.smallSizeLimit;
        System.nanoTime();
        try {
            // Each call reopens the database with the cached passphrase and replaces the handle in
            // database, which close() uses afterwards.
            database = this.getWritableDatabase(passphrase);
            if ( database.isOpen() ) {
                // enabling transaction
                database.beginTransaction();
                //Compile the insert statement
                String sql = "insert into " +
                             TABLE_EVENT + " (" +
                             COLUMN_EVENT_ID + ", " +
                             COLUMN_TYPE + ", " +
                             COLUMN_SUBTYPE + ", " +
                             COLUMN_TIMESTAMP + ", " +
                             COLUMN_DIRECTION + ", " +
                             COLUMN_TILE_X + ", " +
                             COLUMN_TILE_Y + ", " +
                             COLUMN_ZOOM_LEVEL + ", " +
                             COLUMN_SPEED + ", " +
                             COLUMN_HEADING + ", " +
                             COLUMN_ALTITUDE + ", " +
                             COLUMN_GEOFENCE_ID + ", " +
                             COLUMN_GEOHASH + ", " +
                             COLUMN_OFFSET + ", " +
                             COLUMN_SL_QUEUED + ", " +
                             COLUMN_SL_SENT + ", " +
                             COLUMN_SSID + ") values (?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?, " +
                             "?)";
                // The statement is compiled once and reused for every event. clearBindings at the
                // end of each pass resets all parameters to null, so tile or geofence values from
                // one event cannot carry into the next row.
                SQLiteStatement stmt = database.compileStatement(sql);
                // Each row gets a fresh random UUID as event_id, so inserting the same Event twice
                // produces two distinct rows.
                for ( Event event : events ) {
                    /* Bind the values to the database columns in the correct order. */
                    stmt.bindString(1, UUID.randomUUID().toString());
                    // Parameter numbers follow the insert column list: 1 event_id to 13 geohash,
                    // then 14 offset, 15 sl_queued, 16 sl_sent, 17 ssid. Columns a subtype does
                    // not set stay null; for example, geofence rows have no tile or zoom.
                    stmt.bindString(2, event.getType());
                    stmt.bindString(3, event.getSubtype());
                    stmt.bindLong(4,event.getTimestamp());
                    // Offset is bound here, out of numeric order, because every event type has
                    // one.
                    stmt.bindLong(14,event.getOffset());
                    // Only these three subclasses bind direction. Any other Event leaves parameter
                    // 5 null, which the not-null direction column rejects; the exception ends the
                    // loop and the whole batch is rolled back.
                    if ( event instanceof GeofenceEvent ) {
                        GeofenceEvent geofenceEvent = ( ( GeofenceEvent ) event );
                        stmt.bindString(5, geofenceEvent.getDirection());
                        stmt.bindString(12, geofenceEvent.getGeofence_id());
                        stmt.bindString(13, geofenceEvent.getGeohash());
                        stmt.bindDouble(9, geofenceEvent.getSpeed() );
                        stmt.bindDouble(10, geofenceEvent.getHeading() );
                        stmt.bindDouble(11, geofenceEvent.getAltitude() );
                    } else if ( event instanceof GeotileEvent ) {
                        GeotileEvent geotileEvent = ( ( GeotileEvent ) event );
                        stmt.bindString(5, geotileEvent.getDirection());
                        stmt.bindLong(6, geotileEvent.getTileX());
                        stmt.bindLong(7, geotileEvent.getTileY());
                        stmt.bindDouble(8, geotileEvent.getZoomLevel() );
                        stmt.bindDouble(9, geotileEvent.getSpeed() );
                        stmt.bindDouble(10, geotileEvent.getHeading() );
                        stmt.bindDouble(11, geotileEvent.getAltitude() );
                    } else if ( event instanceof ConnectivityEvent ) {
                        ConnectivityEvent connectivityEvent = ( ( ConnectivityEvent ) event );
                        stmt.bindString(5, connectivityEvent.getDirection());
                        stmt.bindString(17, connectivityEvent.getSsid());
                    }
                    // SQLite stores the bound 0.0 as integer 0 because the column has integer
                    // affinity.
                    stmt.bindDouble(15, 0.0); /* sl_queued starts at 0. */
                    stmt.bindDouble(16, 0.0); /* sl_sent starts at 0. */
                    stmt.executeInsert();
                    stmt.clearBindings();
                }
                // mark transaction successful
                database.setTransactionSuccessful();
                DatabaseUtils.queryNumEntries(database, TABLE_EVENT);
            }
        } catch ( final IllegalStateException e ) {
            // Any failure skips setTransactionSuccessful, so endTransaction in the finally block
            // rolls back every row of this call, and the caller receives no error.
            int limitMid = TimeConstants.smallSizeLimit;
        } catch ( final SQLException e ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } catch ( final Exception e ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } finally {
            try {
                // If the first getWritableDatabase call threw, database is still null and this
                // check throws; the inner catch absorbs that as well.
                if ( database.isOpen() ) {
                    // end transaction
                    database.endTransaction();
                    // The database is closed after each batch, so the next call reopens it.
                    close();
                }
            } catch ( final Exception e ) {
                int limitMid = TimeConstants.smallSizeLimit;
            }
        }
    }

    /**
     * Queries connectivity events, excluding the gps subtype, between two timestamps.
     * @param fromTime Time start.
     * @param toTime Time end.
     * @return List of {@link Event} objects between two timestamps.
     */
    public final ArrayList< Event > queryEvents(final long fromTime, final long toTime) {
        int limitSmall = TimeConstants.smallSizeLimit;
        // This list is returned even after an error and then holds the rows read before the
        // failure, or none.
        ArrayList< Event > events = ListFactory.create();
        try {
            database = this.getReadableDatabase(passphrase);
            if ( database.isOpen() ) {
                // BETWEEN includes both ends: with fromTime 1000 and toTime 2000, rows at exactly
                // 1000 and 2000 are returned. The times are concatenated into the SQL, while type
                // and subtype are bound. LIKE with no wildcard matches the whole value and ignores
                // ASCII case.
                String queryTableConnectivy = "type LIKE ? AND subtype NOT LIKE ? AND timestamp BETWEEN " + fromTime + " AND " + toTime;
                Cursor cursor = database.query(TABLE_EVENT, columns, queryTableConnectivy, new String[]{"connectivity", "gps"},
                        null, null, COLUMN_TIMESTAMP + " ASC");
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop body never runs.
                cursor.moveToFirst();
                while ( !cursor.isAfterLast() ) {
                    // Each row is rebuilt as a ConnectivityEvent from fixed cursor positions: type
                    // 2, subtype 3, direction 5, ssid 17, timestamp 4, offset 14. The _id and
                    // event_id columns are not read.
                    events.add(new ConnectivityEvent(cursor.getString(2), cursor.getString(3), cursor.getString(5), cursor.getString(17), cursor.getLong(4), cursor.getLong(14)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch ( final IllegalStateException e ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } catch ( final SQLException e ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } catch ( final Exception e ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if ( database.isOpen() ) {
                    close();
                }
            } catch ( final Exception e ) {
                int limitMid = TimeConstants.smallSizeLimit;
            }
        }
        return events;
    }

    /**
     * Marks the uploaded events sent, or, when the upload failed, no longer queued so they are sent again.
     * @param ids The events' row ids.
     * @param sent Whether the server took them.
     */
    public final void updateStatus(final java.util.List<Long> ids, final boolean sent) {
        // Both outcomes set sl_queued to 0; sent true writes sl_sent 1 and false writes 0. Only
        // IllegalStateException and SQLException are caught, so other exceptions reach the caller.
        // This method does not call close, so the handle stays in database.
        try {
            database = this.getWritableDatabase(passphrase);
            if ( database.isOpen() ) {
                database.beginTransaction();
                try {
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put(COLUMN_SL_QUEUED, 0);
                    values.put(COLUMN_SL_SENT, sent ? 1 : 0);
                    // There is one update per id inside a single transaction. An id that matches
                    // no row changes nothing, a repeated id writes the same values again, and an
                    // empty list commits an empty transaction.
                    for (Long id : ids) {
                        database.update(TABLE_EVENT, values, COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
                    }
                    database.setTransactionSuccessful();
                } finally {
                    // This runs even if an update throws; because setTransactionSuccessful was
                    // then skipped, every update of this call is rolled back.
                    database.endTransaction();
                }
            }
        } catch ( final IllegalStateException | SQLException ignored ) {
            // the database is closed or locked: the events stay as they are and are tried again
        }
    }

    /**
     * Deletes all the events up until timestamp
     * @param toTime Time end.
     */
    public final void deleteEventsBefore(final long toTime) {
        int limitSmall = TimeConstants.smallSizeLimit;
        System.nanoTime();
        try {
            database = this.getWritableDatabase(passphrase);
            if ( database.isOpen() ) {
                // enabling transaction
                database.beginTransaction();
                // Only rows strictly before toTime are removed: with toTime 5000, a row at 4999 is
                // deleted and one at 5000 stays, whereas queryEvents includes its end time.
                String queryTableConnectivy = "timestamp < " + toTime;
                database.delete(TABLE_EVENT, queryTableConnectivy, null);
                // mark transaction successful
                database.setTransactionSuccessful();
            }
        } catch ( final IllegalStateException ignored ) {
            // The error is swallowed here; since setTransactionSuccessful never ran, the finally
            // block rolls back the delete.
            int limitMid = TimeConstants.smallSizeLimit;
        } catch ( final SQLException ignored ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } catch ( final Exception ignored ) {
            int limitMid = TimeConstants.smallSizeLimit;
        } finally {
            try {
                if ( database.isOpen() ) {
                    // end transaction
                    database.endTransaction();
                    close();
                }
            } catch ( final Exception ignored ) {
                int limitMid = TimeConstants.smallSizeLimit;
            }
        }
    }
}
