/*
 * Keeps postcode classifications in an encrypted SQLCipher database, opened with a passphrase that
 * is loaded once and shared by every instance. Each public operation opens the database, does its
 * work, and closes it again in its finally block, so no connection is held between calls. Rows are
 * written in one batch by insertClassifications and then read back by findClassificationByPostcode
 * (one row per postcode) or removeStoredTileIds (tile ids only). clearClassifications empties the
 * table, and a version change drops it entirely.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.storage.model.ContainerClassification;

import java.util.ArrayList;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import security.DatabaseNameResolver;

/**
 * Encrypted store of postcode classifications, kept in the table {@value #TABLE_NAME}.
 */

public final class ClassificationDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it is shared by every instance of this class; the first constructor call fills it
     * and later calls reuse it, so the key source is read once per process unless the field is set
     * back to null.
     */
    public static String cachedDatabaseKey;

    /**
     * Passphrase handed to getWritableDatabase and getReadableDatabase by every operation; copied
     * from cachedDatabaseKey when the helper is built.
     */
    public final String databaseKey;

    private static final String DATABASE_NAME = "cv_classification.db";
    /**
     * Raising this makes onUpgrade run on next open, which drops the table and every stored row.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String TABLE_NAME = "cv_classification_table";

    public static final String COL_ID = "_id";
    private static final String COL_CLASSIFICATION_ID = "classification_id";
    private static final String COL_POSTCODE = "postcode";
    private static final String COL_ACORN_CODE = "acorn_code";
    private static final String COL_ONS_CODE = "ons_code";
    private static final String COL_EXPERIAN_CODE = "experian_code";
    private static final String COL_TILE_ID = "tile_id";
    private static final String COL_NUTS1 = "nuts_1";
    private static final String COL_NUTS2 = "nuts_2";
    private static final String COL_NUTS3 = "nuts_3";
    private static final String COL_LAU1 = "lau_1";
    private static final String COL_LAU2 = "lau_2";
    private static final String COL_LAST_USED = "last_used";

    /**
     * Query projection; its order sets the cursor indexes read in findClassificationByPostcode (1
     * to 12) and removeStoredTileIds (6 for tile_id), so reordering it changes what both methods
     * read.
     */
    public static final String[] columns = {
            COL_ID,
            COL_CLASSIFICATION_ID,
            COL_POSTCODE,
            COL_ACORN_CODE,
            COL_ONS_CODE,
            COL_EXPERIAN_CODE,
            COL_TILE_ID,
            COL_NUTS1,
            COL_NUTS2,
            COL_NUTS3,
            COL_LAU1,
            COL_LAU2,
            COL_LAST_USED
    };

    /**
     * Handle opened by the latest operation; each public method reassigns it and closes it in its
     * finally block.
     */
    public SQLiteDatabase database;

    public ClassificationDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Only the first construction in a process reaches the key source; later helpers copy the
        // cached value.
        if (cachedDatabaseKey == null) {
            cachedDatabaseKey = (String) DatabaseNameResolver.getDatabaseSecrets(context).first;
        }
        this.databaseKey = cachedDatabaseKey;

        context.getDatabasePath(DATABASE_NAME).getPath();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Column names must stay in step with buildClassificationInsertString and the columns
        // array; acorn_code and last_used default to 0, and every text column rejects null.
        db.execSQL("create table " + TABLE_NAME +
                "(" + COL_ID + " integer primary key autoincrement, " +
                COL_CLASSIFICATION_ID + " text not null, " +
                COL_POSTCODE + " text not null, " +
                COL_ACORN_CODE + " integer default 0, " +
                COL_ONS_CODE + " text not null, " +
                COL_EXPERIAN_CODE + " text not null, " +
                COL_TILE_ID + " text not null, " +
                COL_NUTS1 + " text not null, " +
                COL_NUTS2 + " text not null, " +
                COL_NUTS3 + " text not null, " +
                COL_LAU1 + " text not null, " +
                COL_LAU2 + " text not null, " +
                COL_LAST_USED + " integer default 0" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data survives an upgrade: the table is dropped and recreated empty, whatever the old
        // and new versions are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public final void close() {
        // Closes the handle stored by the last operation rather than delegating to the superclass.
        database.close();
    }

    /**
     * Insert a list of classifications into the database so that they can be retrieved at any point.
     * <p>
     * Each item will be inserted as their own row.
     *
     * @param classifications The classifications to insert
     */
    public final void insertClassifications(ArrayList<ContainerClassification> classifications) {
        // All rows go in one transaction: if any bind or insert throws, setTransactionSuccessful
        // is skipped and endTransaction in the finally block rolls back every row of this call, so
        // the list is stored whole or not at all.
        try {
            database = getWritableDatabase(databaseKey);
            if (database.isOpen()) {
                database.beginTransaction();
                // One compiled statement is reused for every item; its parameter indexes 1 to 12
                // follow the column order in buildClassificationInsertString.
                SQLiteStatement insertCount = database.compileStatement(buildClassificationInsertString());
                for (ContainerClassification classification : classifications) {
                    insertCount.bindString(1, classification.getClassificationId());
                    insertCount.bindString(2, classification.getPostcode());
                    insertCount.bindLong(3, classification.getAcornCode());
                    insertCount.bindString(4, classification.getOnsCode());
                    insertCount.bindString(5, classification.getExperianCode());
                    insertCount.bindString(6, classification.getTileId());
                    insertCount.bindString(7, classification.getNuts1());
                    insertCount.bindString(8, classification.getNuts2());
                    insertCount.bindString(9, classification.getNuts3());
                    insertCount.bindString(10, classification.getLau1());
                    insertCount.bindString(11, classification.getLau2());
                    insertCount.bindDouble(12, classification.getLastUsed());

                    insertCount.executeInsert();
                    // Resets the bound values before the next item is bound.
                    insertCount.clearBindings();
                }
                database.setTransactionSuccessful();
                DatabaseUtils.queryNumEntries(database, TABLE_NAME);
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                // Ending the transaction commits only if setTransactionSuccessful ran; it must
                // happen before close, and any error here is ignored.
                if (database.isOpen()) {
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Twelve placeholders in column order; _id is left out so SQLite assigns it.
     */
    private String buildClassificationInsertString() {
        return "insert into " + TABLE_NAME + " (" +
                COL_CLASSIFICATION_ID + ", " +
                COL_POSTCODE + ", " +
                COL_ACORN_CODE + ", " +
                COL_ONS_CODE + ", " +
                COL_EXPERIAN_CODE + ", " +
                COL_TILE_ID + ", " +
                COL_NUTS1 + ", " +
                COL_NUTS2 + ", " +
                COL_NUTS3 + ", " +
                COL_LAU1 + ", " +
                COL_LAU2 + ", " +
                COL_LAST_USED +
                ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Returns the acorn {@link ContainerClassification} for the postcode if found in the database. If not, returns NULL.
     *
     * @param postcode The postcode being used in the query
     * @return A classification result of the postcode
     */
    public final ContainerClassification findClassificationByPostcode(String postcode) {
        ContainerClassification entry = null;
        try {
            database = getReadableDatabase(databaseKey);
            if (database.isOpen()) {
                // Both terms use LIKE, so matching is by pattern: ASCII letters compare without
                // regard to case, and a % or _ in the postcode acts as a wildcard.
                String condition = COL_CLASSIFICATION_ID + " LIKE ? AND " + COL_POSTCODE + " LIKE ?";
                String[] params = new String[]{"acorn", postcode};
                // The limit of "1" returns at most one row; with no order clause, which of several
                // matching rows comes back is not fixed.
                Cursor cursor = database.query(TABLE_NAME, columns, condition, params, null, null, null, "1");
                if (cursor.moveToFirst()) {
                    // Cursor indexes follow the columns array; last_used (index 12) is passed
                    // seventh, right after tile_id, to match the constructor's parameter order.
                    entry = new ContainerClassification(
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getInt(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getLong(12),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11));
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception e) {
            }
        }
        // Null when no row matched, the database did not open, or an exception was caught above.
        return entry;
    }

    /**
     * Removes all data from the ClassificationDatabase.
     */
    public final void clearClassifications() {
        try {
            database = getWritableDatabase(databaseKey);
            if (database.isOpen()) {
                // A null where clause deletes every row but keeps the table, so later inserts need
                // no recreate.
                database.delete(TABLE_NAME, null, null);
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes from the given list every tile id that is already stored for an acorn classification.
     *
     * @param geofenceIds The tile ids to check; ids found in the database are removed from it.
     */
    public final void removeStoredTileIds(ArrayList<String> geofenceIds) {
        try {
            database = getReadableDatabase(databaseKey);
            if (database.isOpen()) {
                // Reads every acorn row with no limit; only tile_id (index 6) is used.
                Cursor cursor = database.query(TABLE_NAME, columns, COL_CLASSIFICATION_ID + " LIKE ?", new String[]{"acorn"}, null, null, null);
                cursor.moveToFirst();
                // The scan stops at the end of the cursor or as soon as the list is empty; with no
                // matching rows the body never runs.
                while (!cursor.isAfterLast() && geofenceIds.size() > 0) {
                    // remove(Object) drops only the first equal entry: a list [A, B, A] with one
                    // stored tile A becomes [B, A], and the second A goes only if another stored
                    // row also has tile A.
                    geofenceIds.remove(cursor.getString(6));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception e) {
            }
        }
    }
}
