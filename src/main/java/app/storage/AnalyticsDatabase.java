/*
 * Keeps serialised analytics events in an encrypted SQLCipher table and moves each row through
 * queued and sent flags. insertModel adds rows with both flags at 0. dequeueUnsent parses those
 * rows into AnalyticsModel objects and flags them queued in one transaction. updateSentStatus
 * later clears queued and sets sent for given analytics ids. Each data method opens the writable
 * database with the shared passphrase, does its work, ends any transaction it began, then closes
 * the handle, so `database` only holds a connection for the length of one call.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import tracking.TrackingEvent;
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.AnalyticsModel;
import com.google.gson.Gson;

import app.util2.TimeConstants;
import security.DatabaseNameResolver;
import util.ListFactory;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

public final class AnalyticsDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "analytics_serialised.db";
    /**
     * Order matters: dequeueUnsent reads index 1 as analytics_id and index 2 as the serialised
     * JSON.
     */
    public static final String[] columns = {"_id", "analytics_id", "serialised", "timestamp", "offset",
        "sl_queued", "sl_sent"
    };
    /**
     * Static so the passphrase is resolved by the first constructed instance and reused by every
     * later one in the process.
     */
    public static String sharedPassphrase = null;
    /**
     * Reassigned by each operation from getWritableDatabase; close() closes whatever handle this
     * holds.
     */
    public SQLiteDatabase database;
    public final String passphrase;

    /**
     * Removes every row from the table and then closes the connection. Exceptions from opening or
     * deleting are swallowed, and close is still attempted afterwards.
     */
    public final void closeDatabase() {
        try {
            int i = TimeConstants.smallSizeLimit;
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                // A null where clause matches all rows.
                this.database.delete("analytics_serialised_table", null, null);
            }
        } catch (IllegalStateException e) {
            int i2 = TimeConstants.smallSizeLimit;
        } catch (SQLException e2) {
            int i3 = TimeConstants.smallSizeLimit;
        } catch (Exception e3) {
            int i4 = TimeConstants.smallSizeLimit;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    int i5 = TimeConstants.smallSizeLimit;
                    close();
                }
            } catch (Exception e4) {
                int i6 = TimeConstants.smallSizeLimit;
            }
            throw th;
        }
        // Reached after success or after a swallowed Exception, so the connection is closed in
        // both cases.
        try {
            if (this.database.isOpen()) {
                close();
            }
        } catch (Exception e5) {
            int i8 = TimeConstants.smallSizeLimit;
        }
    }

    /**
     * Removes rows whose timestamp is strictly below j, in the same units stored by insertModel;
     * for example, j = 1000 deletes a row at 999 but keeps one at 1000.
     */
    public final void deleteOlderThan(long j) {
        int i = TimeConstants.smallSizeLimit;
        System.nanoTime();
        try {
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                // Without setTransactionSuccessful being reached, the later endTransaction rolls
                // the delete back.
                this.database.beginTransaction();
                this.database.delete("analytics_serialised_table", "timestamp < " + j, null);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int i2 = TimeConstants.smallSizeLimit;
        } catch (SQLException e2) {
            int i3 = TimeConstants.smallSizeLimit;
        } catch (Exception e3) {
            int i4 = TimeConstants.smallSizeLimit;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int i6 = TimeConstants.smallSizeLimit;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                // endTransaction must run before close; it commits only if the transaction was
                // marked successful.
                this.database.endTransaction();
                close();
            }
        } catch (Exception e5) {
            int i8 = TimeConstants.smallSizeLimit;
        }
    }

    public final void insertModel(TrackingEvent trackingEvent) {
        int i = TimeConstants.smallSizeLimit;
        System.nanoTime();
        try {
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                SQLiteStatement compileStatement = this.database.compileStatement("insert into analytics_serialised_table (analytics_id, serialised, timestamp, offset, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?)");
                compileStatement.bindString(1, trackingEvent.analyticsId);
                compileStatement.bindString(2, trackingEvent.serialised);
                compileStatement.bindLong(3, trackingEvent.timestamp);
                compileStatement.bindLong(4, trackingEvent.offset);
                // Both flags start at 0 so dequeueUnsent's filter picks the row up. The 0.0 is
                // stored as integer 0 because the columns have INTEGER affinity.
                compileStatement.bindDouble(5, 0.0d);
                compileStatement.bindDouble(6, 0.0d);
                compileStatement.executeInsert();
                DatabaseUtils.queryNumEntries(this.database, "analytics_serialised_table");
            }
        } catch (IllegalStateException e) {
            int i4 = TimeConstants.smallSizeLimit;
        } catch (SQLException e2) {
            int i5 = TimeConstants.smallSizeLimit;
        } catch (Exception e3) {
            int i6 = TimeConstants.smallSizeLimit;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    close();
                }
            } catch (Exception e4) {
                int i8 = TimeConstants.smallSizeLimit;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                close();
            }
        } catch (Exception e5) {
            int i10 = TimeConstants.smallSizeLimit;
        }
    }

    /**
     * Clears the queued flag for each listed id and sets sent from z. With z true a row ends at
     * queued 0, sent 1 and is never dequeued again. With z false it ends at 0, 0, so the next
     * dequeueUnsent returns it again. An empty list commits a transaction with no updates.
     */
    public final void updateSentStatus(List<AnalyticsModel> list, boolean z) {
        int i = TimeConstants.smallSizeLimit;
        System.nanoTime();
        try {
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                int size = list.size();
                String str = "analytics_id = ?";
                String[] strArr = new String[size];
                for (int i2 = 0; i2 < size; i2++) {
                    strArr[i2] = list.get(i2).getAnalyticsId();
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("sl_queued", (Integer) 0);
                contentValues.put("sl_sent", Integer.valueOf(z ? 1 : 0));
                // One update per id. Every row sharing that analytics_id is changed, and a
                // repeated id just writes the same values twice.
                for (String analyticsId : strArr) {
                    this.database.update("analytics_serialised_table", contentValues, str, new String[]{analyticsId});
                }
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int i3 = TimeConstants.smallSizeLimit;
        } catch (SQLException e2) {
            int i4 = TimeConstants.smallSizeLimit;
        } catch (Exception e3) {
            int i5 = TimeConstants.smallSizeLimit;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int i7 = TimeConstants.smallSizeLimit;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                this.database.endTransaction();
                close();
            }
        } catch (Exception e5) {
            int i9 = TimeConstants.smallSizeLimit;
        }
    }

    /**
     * Schema version 1. Any other stored version triggers onUpgrade.
     */
    public AnalyticsDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        int i = TimeConstants.smallSizeLimit;
        // The passphrase is resolved once and shared by all instances
        String str = sharedPassphrase;
        if (str == null) {
            // The resolver returns a pair. Only its first element is used, as the SQLCipher
            // passphrase.
            sharedPassphrase = (String) DatabaseNameResolver.resolve(context).first;
            this.passphrase = sharedPassphrase;
        } else {
            this.passphrase = str;
        }
        context.getDatabasePath(DATABASE_NAME).getPath();
    }

    @Override
    public final void close() {
        int i = TimeConstants.smallSizeLimit;
        this.database.close();
    }

    // Returns all rows neither queued nor sent and marks them as queued
    public final ArrayList dequeueUnsent() {
        int i = TimeConstants.smallSizeLimit;
        ArrayList models = ListFactory.newArrayList();
        try {
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                Cursor query = this.database.query("analytics_serialised_table", columns, "sl_queued = 0 AND sl_sent = 0", null, null, null, null);
                Gson gson = new Gson();
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    try {
                        // A row whose JSON fails to parse is skipped here. It is still flagged
                        // queued by the update below, because that update uses the same filter
                        // rather than the parsed ids.
                        AnalyticsModel analyticsModel = (AnalyticsModel) gson.fromJson(query.getString(2), AnalyticsModel.class);
                        // The id comes from its own column, not the JSON, so updateSentStatus can
                        // match it back to the row.
                        analyticsModel.setAnalyticsId(query.getString(1));
                        models.add(analyticsModel);
                    } catch (RuntimeException e6) {
                        int i9 = TimeConstants.smallSizeLimit;
                    }
                    query.moveToNext();
                }
                query.close();
                ContentValues contentValues = new ContentValues();
                contentValues.put("sl_queued", (Integer) 1);
                // Uses the same filter as the query, inside the same transaction, so exactly the
                // rows just read are flagged.
                this.database.update("analytics_serialised_table", contentValues, "sl_queued = 0 AND sl_sent = 0", null);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int i2 = TimeConstants.smallSizeLimit;
        } catch (SQLException e2) {
            int i3 = TimeConstants.smallSizeLimit;
        } catch (Exception e3) {
            int i4 = TimeConstants.smallSizeLimit;
        } catch (Throwable th) {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int i6 = TimeConstants.smallSizeLimit;
            }
            throw th;
        }
        try {
            if (this.database.isOpen()) {
                this.database.endTransaction();
                close();
            }
        } catch (Exception e5) {
            int i8 = TimeConstants.smallSizeLimit;
        }
        return models;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        int i = TimeConstants.smallSizeLimit;
        // Both status flags default to 0, matching the unsent state that dequeueUnsent looks for.
        sQLiteDatabase.execSQL("create table analytics_serialised_table(_id integer primary key autoincrement, analytics_id text not null, serialised text not null, timestamp integer default 0, offset integer default 0, sl_queued integer default 0, sl_sent integer default 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        int i3 = TimeConstants.smallSizeLimit;
        // Drops the table on any version change, discarding every stored event, including unsent
        // ones.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS analytics_serialised_table");
        onCreate(sQLiteDatabase);
    }
}
