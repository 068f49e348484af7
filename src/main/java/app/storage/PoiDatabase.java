/*
 * Keeps point-of-interest records (id, geohash, last-used time) in an encrypted SQLCipher table
 * and returns them as maps. Every public operation opens the writable database with the
 * passphrase, does its work, then closes it in a finally block. Callers therefore never open or
 * close it themselves, and the shared database field only holds a live handle during one call.
 * Errors are absorbed: reads return whatever maps or counts were built so far, and writes simply
 * stop. touchPois writes timestamps in wall-clock milliseconds, and deleteOlderThan prunes against
 * that same scale.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import security.DatabaseNameResolver;
import app.util2.TimeConstants;

import com.norrilor.serendipity.internal.modules.poi.model.ContainerPOI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

public final class PoiDatabase extends SQLiteOpenHelper {
    /**
     * Query projection; the read loops depend on this order, reading poi_id at index 1, geohash at
     * 2 and last_used at 3.
     */
    public static final String[] columns = {"_id", "poi_id", "geohash", "last_used"};
    /**
     * Static, so the resolver runs at most once per process while this is null; later instances,
     * whatever context they get, reuse the first value.
     */
    public static String cachedPassphrase;
    public SQLiteDatabase database;
    public final String passphrase;

    /**
     * Resolves the passphrase up front; the database itself is not opened until an operation calls
     * openDatabase.
     */
    public PoiDatabase(Context context) {
        super(context, "pois.db", null, 1);
        int limit = TimeConstants.smallSizeLimit;
        String resolved;
        if (cachedPassphrase == null) {
            resolved = (String) DatabaseNameResolver.resolve(context).first;
            cachedPassphrase = resolved;
        } else {
            resolved = cachedPassphrase;
        }
        this.passphrase = resolved;
        context.getDatabasePath("pois.db").getPath();
    }

    /**
     * Opens the encrypted file with the stored passphrase, creating it through onCreate on first
     * use, and keeps the handle for the calling operation.
     */
    public void openDatabase() {
        int limit = TimeConstants.smallSizeLimit;
        this.database = this.getWritableDatabase(this.passphrase);
    }

    @Override
    public void close() {
        int limit = TimeConstants.smallSizeLimit;
        this.database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        int limit = TimeConstants.smallSizeLimit;
        database.execSQL("create table pois_table(_id integer primary key autoincrement, poi_id text not null, geohash text not null, last_used integer default 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        int limit = TimeConstants.smallSizeLimit;
        database.execSQL("DROP TABLE IF EXISTS pois_table");
        this.onCreate(database);
    }

    /**
     * Returns 0 when the database cannot be opened or the query fails.
     */
    public long count() {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();
        long entries = 0L;

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                entries = DatabaseUtils.queryNumEntries(this.database, "pois_table");
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
            }

        }

        return entries;
    }

    /**
     * Inserts one row per element inside a single transaction, reusing one compiled statement and
     * clearing its bindings between rows. A null list or a failure mid-loop skips
     * setTransactionSuccessful, so endTransaction in finally rolls back the whole batch. No
     * uniqueness check is made, so an id that is already stored gains a second row.
     */
    public void insertPois(ArrayList<ContainerPOI> pois) {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                SQLiteStatement statement = this.database.compileStatement("insert into pois_table (poi_id, geohash, last_used) values (?, ?, ?)");
                Iterator<ContainerPOI> iterator = pois.iterator();

                while (iterator.hasNext()) {
                    ContainerPOI poi = iterator.next();
                    statement.bindString(1, poi.getPoiId());
                    statement.bindString(2, poi.getGeohash());
                    statement.bindDouble(3, poi.getLastUsed());
                    statement.executeInsert();
                    statement.clearBindings();
                }

                this.database.setTransactionSuccessful();
                DatabaseUtils.queryNumEntries(this.database, "pois_table");
                // Returning here still runs the finally block, which commits through
                // endTransaction and then closes the database.
                return;
            }

        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Maps poi_id to geohash for every row; when one id has several rows, the later cursor row
     * overwrites the earlier one. An empty table yields an empty map.
     */
    public HashMap<String, String> loadGeohashes() {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();
        HashMap<String, String> geohashes = new HashMap<>();

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                Cursor cursor = this.database.query("pois_table", columns, (String) null, (String[]) null, (String) null, (String) null, (String) null);
                // On an empty result the cursor is already past the last row, so the loop body
                // never runs.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    geohashes.put(cursor.getString(1), cursor.getString(2));
                    cursor.moveToNext();
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }

        }

        return geohashes;
    }

    public void deleteAll() {

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                this.database.delete("pois_table", (String) null, (String[]) null);
                return;
            }
        } catch (IllegalStateException e) {

        } catch (SQLException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Removes rows whose last_used is strictly below the cutoff; with a cutoff of 1000, a row at
     * 999 is removed and a row at 1000 stays.
     */
    public void deleteOlderThan(long now) {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                String selection = "last_used < " + now;
                this.database.delete("pois_table", selection, (String[]) null);
                this.database.setTransactionSuccessful();
                return;
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    this.close();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Stamps last_used with the current time in milliseconds on every row whose poi_id is in the
     * array, including every duplicate row of one id.
     */
    public void touchPois(String[] pois) {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                // One placeholder per id: three ids give "poi_id IN (?,?,?)", and the array itself
                // supplies the bound values in order.
                String poiIds = TextUtils.join(",", Collections.nCopies(pois.length, "?"));
                String selection = "poi_id IN (" + poiIds + ")";
                ContentValues values = new ContentValues();
                values.put("last_used", System.currentTimeMillis());
                this.database.update("pois_table", values, selection, pois);
                return;
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Fetches rows for the given ids, keyed by poi_id; ids with no row are simply absent from the
     * map, and for an id stored twice the later row wins.
     */
    public HashMap<String, ContainerPOI> loadPois(String[] pois) {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();
        HashMap<String, ContainerPOI> result = new HashMap<>();

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                String poiIds = TextUtils.join(",", Collections.nCopies(pois.length, "?"));
                String selection = "poi_id IN (" + poiIds + ")";
                Cursor cursor = this.database.query("pois_table", columns, selection, pois, (String) null, (String) null, (String) null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String poiId = cursor.getString(1);
                    result.put(poiId, new ContainerPOI(poiId, cursor.getString(2), cursor.getLong(3)));
                    cursor.moveToNext();
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
            }

        }

        return result;
    }

    /**
     * Reads the whole table once into two maps that share poi_id keys, returned as first geohashes
     * and second last_used values; on failure both stay partly filled or empty.
     */
    public Pair<Map<String, String>, Map<String, Long>> loadAll() {
        int limit = TimeConstants.smallSizeLimit;
        long startNanos = System.nanoTime();
        HashMap<String, String> geohashes = new HashMap<>();
        HashMap<String, Long> lastUsed = new HashMap<>();

        try {
            this.openDatabase();
            if (this.database.isOpen()) {
                Cursor cursor = this.database.query("pois_table", columns, (String) null, (String[]) null, (String) null, (String) null, (String) null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String poiId = cursor.getString(1);
                    geohashes.put(poiId, cursor.getString(2));
                    lastUsed.put(poiId, cursor.getLong(3));
                    cursor.moveToNext();
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.close();
                }
            } catch (Exception e) {
            }

        }

        return new Pair<>(geohashes, lastUsed);
    }
}
