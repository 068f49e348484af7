/*
 * Persists peripheral records in an SQLCipher-encrypted SQLite database, storing each one as a
 * Gson JSON string beside its timestamp and offset columns. The constructor fixes the passphrase.
 * Each read or write method opens the database into the shared database field through openReadable
 * or openWritable, does its work, swallows any exception and closes the handle in a finally block.
 * Records come back only through getPeripherals, newest first, and a failed insert gives the
 * caller no sign.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.storage.model.ContainerPeripheral;
import com.google.gson.Gson;

import java.util.ArrayList;

import logging.LogConfig;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import security.DatabaseNameResolver;
import util.ListFactory;

public final class PeripheralStore extends SQLiteOpenHelper {
    /**
     * Column order matches the created table, so index 3 in a cursor from this projection is the
     * JSON text.
     */
    public static final String[] peripheralColumns = {"_id", "timestamp", "offset", "serialised"};
    // Passphrase is resolved once and shared by all instances
    public static String databaseKey;
    /**
     * Copied from the static key when the instance is built, so a later change to databaseKey does
     * not reach this instance.
     */
    public final String passphrase;
    /**
     * Holds the handle opened by the current call; close() acts on it, so a method must open the
     * database before closing it.
     */
    public SQLiteDatabase database;

    public PeripheralStore(Context context) {
        // The helper is given version 2; opening a file created with another version runs
        // onUpgrade.
        super(context, "cvc_peripheral.db", (SQLiteDatabase.CursorFactory) null, 2);
        int level = LogConfig.level;
        if (databaseKey == null) {
            databaseKey = (String) DatabaseNameResolver.resolve(context).first;
        }
        this.passphrase = databaseKey;
        context.getDatabasePath("cvc_peripheral.db").getPath();
    }

    @Override
    public final void close() {
        int level = LogConfig.level;
        this.database.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        int level = LogConfig.level;
        sQLiteDatabase.execSQL("create table cvc_peripheral_table(_id integer primary key autoincrement, timestamp integer default 0, offset integer default 0, serialised text not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        int level = LogConfig.level;
        // Any version change drops the table and recreates it, so stored peripherals do not
        // survive an upgrade.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS cvc_peripheral_table");
        onCreate(sQLiteDatabase);
    }

    public final void insertPeripheral(ContainerPeripheral containerPeripheral) {
        int level = LogConfig.level;
        long nanoTime = System.nanoTime();
        // Errors from opening or inserting are caught below and ignored, so a failed insert just
        // stores nothing, and the finally block still closes an open handle.
        try {
            openWritable();
            if (this.database.isOpen()) {
                SQLiteStatement compileStatement = this.database.compileStatement("insert into cvc_peripheral_table (timestamp, offset, serialised) values (?, ?, ?)");
                compileStatement.bindLong(1, containerPeripheral.getTimestamp());
                compileStatement.bindLong(2, containerPeripheral.getOffset());
                // The whole object is serialised, so timestamp and offset are stored both as
                // columns and inside the JSON.
                compileStatement.bindString(3, new Gson().toJson(containerPeripheral, ContainerPeripheral.class));
                compileStatement.executeInsert();
            }
        } catch (IllegalStateException e) {
            int level2 = LogConfig.level;
        } catch (SQLException e2) {
            int level3 = LogConfig.level;
        } catch (Exception e3) {
            int level4 = LogConfig.level;
        } finally {
            try {
                if (this.database.isOpen()) {
                    close();
                }
            } catch (Exception e4) {
                int level5 = LogConfig.level;
            }
        }
    }

    public final ArrayList getPeripherals() {
        int level = LogConfig.level;
        ArrayList peripherals = ListFactory.newArrayList();
        Gson gson = new Gson();
        try {
            openReadable();
            if (this.database.isOpen()) {
                // All rows are selected, ordered by timestamp descending; rows with timestamps
                // 300, 100 and 200 come back as 300, 200, 100.
                Cursor query = this.database.query("cvc_peripheral_table", peripheralColumns, (String) null, (String[]) null, (String) null, (String) null, "timestamp DESC");
                // On an empty table the cursor is already after the last row, so the loop runs
                // zero times and an empty list is returned.
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    // Only the JSON column is decoded; the timestamp column serves only for
                    // ordering here.
                    peripherals.add(gson.fromJson(query.getString(3), ContainerPeripheral.class));
                    query.moveToNext();
                }
                query.close();
            }
        } catch (IllegalStateException e) {
            int level2 = LogConfig.level;
        } catch (SQLException e2) {
            int level3 = LogConfig.level;
        } catch (Exception e3) {
            int level4 = LogConfig.level;
        } finally {
            try {
                if (this.database.isOpen()) {
                    close();
                }
            } catch (Exception e4) {
                int level5 = LogConfig.level;
            }
        }
        // If an exception stops the loop, the list holds whatever rows were decoded before it,
        // possibly none.
        return peripherals;
    }

    public final void openReadable() {
        int level = LogConfig.level;
        // The passphrase unlocks the encrypted file, and the new handle replaces whatever the
        // field held before.
        this.database = getReadableDatabase(this.passphrase);
    }

    public final void openWritable() {
        int level = LogConfig.level;
        this.database = getWritableDatabase(this.passphrase);
    }
}
