/*
 * Stores client POIs in one table of an SQLCipher-encrypted database and reads them back by tile
 * id, by set id, or by both. Each data method follows the same pattern: it opens a connection into
 * the shared db field with the static cipher password, runs its query or statement, catches any
 * Exception, and calls close() in finally, so no connection outlives a call. No exception reaches
 * the caller; a failed call returns the value it had reached, such as an empty list, false or
 * zero. Writes run inside a transaction, and readers map rows by the fixed positions of COLUMNS.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.norrilor.serendipity.internal.modules.poi.model.ContainerClientPoi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import security.DatabaseNameResolver;
import util.ListFactory;
import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

public final class PoiDatabase2 extends SQLiteOpenHelper {

    /**
     * Static, so one resolution serves every later instance; null means the password has not been
     * resolved yet.
     */
    public static String cachedPassword;
    public final String password;
    /**
     * Connection for the current call only: each method overwrites it on entry and closes it
     * through close() on exit.
     */
    public SQLiteDatabase db;

    private static final String DATABASE_NAME = "client_pois.db";
    public static final String TBL_CLIENT_POIS = "client_pois_table";
    public static final String COL_ID = "_id";
    public static final String COL_POI_ID = "poi_id";
    public static final String COL_SET_ID = "set_id";
    public static final String COL_POI_NAME = "poi_name";
    public static final String COL_POI_LATITUDE = "poi_latitude";
    public static final String COL_POI_LONGITUDE = "poi_longitude";
    public static final String COL_POI_GEOHASH = "geohash";
    public static final String COL_POI_TILE_ID = "tile_id";
    public static final String COL_POI_LAST_USED = "last_used";

    /**
     * Projection for every query; readers fetch fields by index (0 is _id through 8 for
     * last_used), so reordering this array changes what each getString or getDouble index returns.
     */
    public static final String[] COLUMNS = new String[]{COL_ID, COL_POI_ID,
            COL_SET_ID, COL_POI_NAME, COL_POI_LATITUDE, COL_POI_LONGITUDE, COL_POI_GEOHASH, COL_POI_TILE_ID, COL_POI_LAST_USED};

    public PoiDatabase2(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards all stored POIs.
        super(context, DATABASE_NAME, null, 1);
        // The password is resolved once and shared by all instances
        if (cachedPassword == null) {
            // The first element of the resolver's result becomes the key every getReadableDatabase
            // and getWritableDatabase call below passes to SQLCipher.
            cachedPassword = (String) DatabaseNameResolver.resolve(context).first;
            this.password = cachedPassword;
        } else {
            this.password = cachedPassword;
        }
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
    }

    public boolean hasSet(String setId) {
        long startTime = System.nanoTime();
        boolean exists = false;
        try {
            db = getReadableDatabase(password);
            if (db.isOpen()) {
                // Limit "1" stops at the first matching row because only existence matters. The
                // set id is a LIKE pattern, so % and _ inside it act as wildcards and ASCII
                // letters match regardless of case.
                Cursor cursor = db.query(TBL_CLIENT_POIS, COLUMNS, COL_SET_ID + " LIKE ?", new String[] { setId },
                                         null, null, null, "1");
                // moveToFirst is true only when the cursor holds a row, which is exactly the
                // answer.
                exists = cursor.moveToFirst();
                cursor.close();
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                // Closing in finally also releases the connection after a caught failure.
                if (db.isOpen()) {
                    close();
                }
            } catch (Exception ex) {

            }
        }

        return exists;
    }

    public ArrayList<ContainerClientPoi> getPoisByTileIds(ArrayList<String> tileIds) {

        long startTime = System.nanoTime();
        ArrayList<ContainerClientPoi> allPoisInTiles = ListFactory.newArrayList();
        try {
            db = getReadableDatabase(password);
            if (db.isOpen()) {
                // One placeholder per id keeps values bound rather than concatenated; for three
                // tile ids the clause is tile_id IN (?,?,?) with the ids as arguments in list
                // order.
                String selection = COL_POI_TILE_ID + " IN (" + TextUtils.join(",", Collections.nCopies(tileIds.size(), "?")) + ")";
                String[] selectionArgs = tileIds.toArray(new String[0]);
                Cursor cursor = db.query(TBL_CLIENT_POIS, COLUMNS, selection, selectionArgs, null, null, null);

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Arguments follow the constructor's order, not COLUMNS order: set id (2), poi
                    // id (1), name (3), geohash (6), latitude (4), longitude (5), tile id (7),
                    // last used (8).
                    ContainerClientPoi poi = new ContainerClientPoi(
                            cursor.getString(2),
                            cursor.getString(1),
                            cursor.getString(3),
                            cursor.getString(6),
                            cursor.getDouble(4),
                            cursor.getDouble(5),
                            cursor.getString(7),
                            cursor.getLong(8));
                    allPoisInTiles.add(poi);
                }
                cursor.close();
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                if (db.isOpen()) {
                    close();
                }
            } catch (Exception ex) {

            }
        }
        return allPoisInTiles;
    }

    public void insertPois(ArrayList<ContainerClientPoi> poisToAdd) {

        long startTime = System.nanoTime();
        try {
            db = getWritableDatabase(password);
            if (db.isOpen()) {
                // All inserts share one transaction: setTransactionSuccessful is reached only if
                // every row inserts, and endTransaction in finally then commits or else rolls back
                // the whole batch, so one POI violating a not null column leaves none of the list
                // stored.
                db.beginTransaction();
                // Compiled once and reused for each POI; _id is left out so SQLite assigns it
                // through autoincrement.
                SQLiteStatement statement = db.compileStatement(
                        "insert into " + TBL_CLIENT_POIS + " (" + COL_POI_ID + ", " + COL_SET_ID + ", " + COL_POI_NAME + ", " + COL_POI_LATITUDE + ", " + COL_POI_LONGITUDE + ", " + COL_POI_GEOHASH + ", " + COL_POI_TILE_ID + ", " + COL_POI_LAST_USED + ") values (?, ?, ?, ?, ?, ?, ?, ?)");
                for (ContainerClientPoi poi : poisToAdd) {
                    statement.bindString(1, poi.getPoiId());
                    statement.bindString(2, poi.getSetId());
                    statement.bindString(3, poi.getName());
                    statement.bindDouble(4, poi.getLatitude());
                    statement.bindDouble(5, poi.getLongitude());
                    statement.bindString(6, poi.getGeohash());
                    statement.bindString(7, poi.getGeotileId());
                    statement.bindDouble(8, poi.getLastUsed());
                    statement.executeInsert();
                    // Drops the previous POI's values so nothing carries into the next row.
                    statement.clearBindings();
                }
                db.setTransactionSuccessful();
                long num = DatabaseUtils.queryNumEntries(db, TBL_CLIENT_POIS);
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                    close();
                }
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Trims the caller's tileIds in place, removing each id that already has a stored row for
     * setId, so what remains are tiles not yet stored for the set. Example: tileIds [A, B, C] with
     * rows for the set in tiles A, A and C leaves [B]. Nothing in the database changes, and a
     * failure midway leaves the list partly trimmed.
     */
    public void removeTileIdsForSet(String setId, ArrayList<String> tileIds) {

        long startTime = System.nanoTime();
        try {
            db = getReadableDatabase(password);
            if (db.isOpen()) {
                Cursor cursor = db.query(TBL_CLIENT_POIS, COLUMNS, COL_SET_ID + " LIKE ?", new String[] { setId }, null,
                                         null, null);
                // Stops scanning once the list is empty, since no further row can remove anything.
                for (cursor.moveToFirst(); !cursor.isAfterLast() && tileIds.size() > 0; cursor.moveToNext()) {
                    String currentTileId = cursor.getString(7);
                    if (tileIds.contains(currentTileId)) {
                        tileIds.remove(currentTileId);
                    }
                }
                cursor.close();
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                if (db.isOpen()) {
                    close();
                }
            } catch (Exception ex) {

            }
        }

    }

    public int removeExpiredPois(long removeOlderThanMillis) {
        long startTime = System.nanoTime();
        int deletedRows = 0;

        try {
            db = getWritableDatabase(password);
            if (db.isOpen()) {
                db.beginTransaction();
                // The cutoff is a long, so it is written into the clause as digits; a cutoff of
                // 1000 deletes rows with last_used 999 and keeps those with 1000.
                String whereClause = COL_POI_LAST_USED + " < " + removeOlderThanMillis;
                // delete returns the count of removed rows, which becomes the result; it stays 0
                // when opening or deleting fails, and endTransaction then rolls back.
                deletedRows = db.delete(TBL_CLIENT_POIS, whereClause, null);
                db.setTransactionSuccessful();
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                    close();
                }
            } catch (Exception ex) {

            }
        }
        return deletedRows;
    }

    public ArrayList<ContainerClientPoi> getPoisBySetIds(List<String> setIds) {
        long startTime = System.nanoTime();
        ArrayList<ContainerClientPoi> allPoisInTiles = ListFactory.newArrayList();
        try {
            db = getReadableDatabase(password);
            if (db.isOpen()) {
                // Same placeholder expansion as getPoisByTileIds, but set ids match exactly
                // through IN instead of LIKE.
                String selection = COL_SET_ID + " IN (" + TextUtils.join(",", Collections.nCopies(setIds.size(), "?")) + ")";
                String[] selectionArgs = setIds.toArray(new String[0]);
                Cursor cursor = db.query(TBL_CLIENT_POIS, COLUMNS, selection, selectionArgs, null, null, null);

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Rows map to ContainerClientPoi by the same column positions as in
                    // getPoisByTileIds.
                    ContainerClientPoi poi = new ContainerClientPoi(
                            cursor.getString(2),
                            cursor.getString(1),
                            cursor.getString(3),
                            cursor.getString(6),
                            cursor.getDouble(4),
                            cursor.getDouble(5),
                            cursor.getString(7),
                            cursor.getLong(8));
                    allPoisInTiles.add(poi);
                }
                cursor.close();
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                if (db.isOpen()) {
                    close();
                }
            } catch (Exception ex) {

            }
        }
        return allPoisInTiles;
    }


    public ArrayList<ContainerClientPoi> getPoisBySetAndTiles(String setIds, ArrayList<String> tileIds) {
        long startTime = System.nanoTime();
        ArrayList<ContainerClientPoi> poiInTiles = ListFactory.newArrayList();
        try {
            db = getReadableDatabase(password);
            if (db.isOpen()) {
                // For set s1 and tiles [t1, t2] the clause becomes set_id LIKE ? AND tile_id IN
                // (?,?) with arguments [s1, t1, t2].
                String selection = COL_SET_ID + " LIKE ? AND " + COL_POI_TILE_ID + " IN ("
                        + TextUtils.join(",", Collections.nCopies(tileIds.size(), "?")) + ")";
                // The set id is bound as the first argument, followed by the tile ids
                ArrayList<String> args = new ArrayList<>();
                // String.valueOf turns a null set id into the text "null" rather than a null
                // argument.
                args.add(String.valueOf(setIds));
                args.addAll(tileIds);
                String[] selectionArgs = args.toArray(new String[0]);
                Cursor cursor = db.query(TBL_CLIENT_POIS, COLUMNS, selection, selectionArgs, null, null, null);

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContainerClientPoi poi = new ContainerClientPoi(
                            cursor.getString(2),
                            cursor.getString(1),
                            cursor.getString(3),
                            cursor.getString(6),
                            cursor.getDouble(4),
                            cursor.getDouble(5),
                            cursor.getString(7),
                            cursor.getLong(8));
                    poiInTiles.add(poi);
                }
                cursor.close();
            }
        } catch (IllegalStateException ise) {

        } catch (SQLException se) {

        } catch (Exception ex) {

        } finally {
            try {
                if (db.isOpen()) {
                    close();
                }
            } catch (Exception ex) {

            }
        }
        return poiInTiles;
    }

    /**
     * Closes the connection held in db instead of delegating to the helper's own close; every data
     * method calls this from its finally block.
     */
    @Override
    public void close() {
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_CLIENT_POIS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table with every stored POI before recreating the empty
        // schema.
        database.execSQL("DROP TABLE IF EXISTS " + TBL_CLIENT_POIS);
        onCreate(database);
    }

    /**
     * last_used is the only column that may be null or omitted, defaulting to 0; autoincrement
     * keeps _id values from being reused after deletes.
     */
    private static final String CREATE_CLIENT_POIS_TABLE = "create table " + TBL_CLIENT_POIS + "("
            + COL_ID + " integer primary key autoincrement, "
            + COL_POI_ID + " text not null, "
            + COL_SET_ID + " text not null, "
            + COL_POI_NAME + " text not null, "
            + COL_POI_LATITUDE + " real not null, "
            + COL_POI_LONGITUDE + " real not null, "
            + COL_POI_GEOHASH + " text not null, "
            + COL_POI_TILE_ID + " text not null, "
            + COL_POI_LAST_USED + " integer default 0"
            + ");";
}
