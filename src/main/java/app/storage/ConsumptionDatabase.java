/*
 * Keeps playback consumption events in an encrypted SQLite table opened with a passphrase, and
 * hands them out for sending. Rows enter through insertConsumption with both sl_queued and sl_sent
 * at 0. dequeueUnsent reads those rows and sets sl_queued to 1 in the same transaction, and
 * updateSentState later clears sl_queued and sets sl_sent for each consumption id. Each reading or
 * writing method opens the database into the shared database field and closes it in its finally
 * block, so no connection is held between calls. Errors are caught inside each method, which then
 * returns an empty or partial list or leaves the table as it was.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.util2.DateUtils;
import app.util2.StringUtils;

import com.norrilor.serendipity.api.consumption.Consumption;
import com.norrilor.serendipity.internal.consumption.model.ContainerConsumption;
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.ConsumptionStats;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumption;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumptionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONException;
import org.json.JSONObject;

import security.DatabaseNameResolver;
import util.ListFactory;

public final class ConsumptionDatabase extends SQLiteOpenHelper {

    /**
     * Static, so it is resolved once, from the first constructor's context, and reused by every
     * later instance for as long as it is not null.
     */
    public static String cachedPassphrase;
    /**
     * The cursor reads below depend on this order: 1 is consumption_id, 2 media_asset_id, 3
     * action, 4 delivery, 5 metadata, 6 position, 7 duration, 8 timestamp, 9 casting and 10
     * offset. Reordering it shifts every getString or getLong index.
     */
    public static final String[] COLUMNS = {
            "_id",
            "consumption_id",
            "media_asset_id", "action", "delivery", "metadata",
            "position", "duration", "timestamp", "casting",
            "offset",
            "sl_queued", "sl_sent"
    };
    /**
     * Passed to every getWritableDatabase or getReadableDatabase call, because the file can only
     * be opened with it.
     */
    public final String passphrase;
    /**
     * Holds the connection most recently opened by any method, and close() acts on this field, so
     * calls that overlap on one instance share it.
     */
    public SQLiteDatabase database;

    /**
     * Opens the file "consumption_cvc.db" at schema version 1, using the first value returned by
     * DatabaseNameResolver.resolve as the passphrase.
     */
    public ConsumptionDatabase(Context context) {
        super(context, "consumption_cvc.db", null, 1);
        if (cachedPassphrase == null) {
            cachedPassphrase = DatabaseNameResolver.resolve(context).first;
        }
        this.passphrase = cachedPassphrase;
        context.getDatabasePath("consumption_cvc.db").getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // sl_queued and sl_sent default to 0, so a row that never has them set counts as unsent.
        database.execSQL("create table consumption_cvc_table(_id integer primary key autoincrement, consumption_id text not null, media_asset_id text not null, action text not null, delivery text not null, metadata text not null, position integer default 0, duration integer default 0, timestamp real not null, casting integer default 0, offset integer default 0, sl_queued integer default 0, sl_sent integer default 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version, int upgrade) {
        // Any version change drops every stored event and recreates an empty table.
        database.execSQL("DROP TABLE IF EXISTS consumption_cvc_table");
        onCreate(database);
    }

    public void insertConsumption(Consumption consumption) {
        String mediaId = consumption.getMediaAssetId();
        // The media_asset_id column is not null, so an id that StringUtils.isNotBlank rejects is
        // replaced by a random UUID.
        if (!StringUtils.isNotBlank(mediaId)) mediaId = UUID.randomUUID().toString();

        try {
            database = getWritableDatabase(passphrase);
            if (database.isOpen()) {
                database.beginTransaction();

                SQLiteStatement insert = database.compileStatement("insert into consumption_cvc_table (consumption_id, media_asset_id, action, delivery, metadata, position, duration, timestamp, casting, offset, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                // pos is pre-incremented, so the binds fill placeholders 1 to 12 in the column
                // order of the statement above, and a new column needs its bind at the matching
                // place.
                int pos = 0;
                // Each row gets a fresh random consumption_id, which is the key updateSentState
                // later matches on.
                insert.bindString(++pos, UUID.randomUUID().toString());
                insert.bindString(++pos, mediaId);
                insert.bindString(++pos, consumption.getAction().name());
                insert.bindString(++pos, consumption.getDelivery().name());
                insert.bindString(++pos, consumption.getMetaData().toString());
                insert.bindDouble(++pos, consumption.getPlayHeadPosition());
                insert.bindDouble(++pos, consumption.getMediaAssetDuration());
                insert.bindDouble(++pos, consumption.getTimestamp().getTime());
                insert.bindDouble(++pos, consumption.isCasting() ? 1 : 0);
                // The offset from DateUtils.getTimezoneOffset is stored with each row, and read
                // back as the second long passed to ContainerConsumption.
                insert.bindDouble(++pos, DateUtils.getTimezoneOffset());
                // Both flags start at 0, which is exactly the state dequeueUnsent selects.
                insert.bindDouble(++pos, 0); // queued
                insert.bindDouble(++pos, 0); // sent

                insert.executeInsert();

                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, so an
            // exception before it rolls the insert back.
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void deleteBeforePosition(long position) {
        try {
            database = getWritableDatabase(passphrase);
            if (database.isOpen()) {
                database.beginTransaction();

                // Deletes only rows whose position is strictly below the argument, so position
                // 5000 removes rows at 0 to 4999 and keeps a row at 5000.
                final String where = "position < " + position;
                database.delete("consumption_cvc_table", where, null);
                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Runs a single unfiltered delete with no explicit transaction, emptying the table.
     */
    public void deleteAll() {
        try {
            database = getWritableDatabase(passphrase);
            if (database.isOpen()) {
                database.delete("consumption_cvc_table", null, null);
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
                // ignore
            }
        }
    }

    /**
     * Returns every unsent row, oldest first, and flags them as queued, so a second call returns
     * none of them until updateSentState resets the flags.
     */
    public ArrayList<ContainerConsumption> dequeueUnsent() {
        Cursor cursor;
        ArrayList<ContainerConsumption> result = ListFactory.newList();

        try {
            database = getWritableDatabase(passphrase);
            if (database.isOpen()) {
                database.beginTransaction();

                // Only load rows that are neither queued nor sent yet
                String where = "sl_queued = 0 AND sl_sent = 0";

                cursor = database.query("consumption_cvc_table", COLUMNS,
                        where, null, null, null, "timestamp ASC");

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                    // Arguments follow COLUMNS: ids, the quoted media id, action and delivery,
                    // then timestamp, offset, position and duration, and finally the metadata
                    // JSON. An unknown enum name throws past the inner catch, so the transaction
                    // rolls back and nothing is marked.
                    ContainerConsumption consumption = new ContainerConsumption(
                            cursor.getString(1),
                            cursor.getString(2),
                            Pattern.quote(cursor.getString(2)),
                            Consumption.Action.valueOf(cursor.getString(3)),
                            Consumption.Delivery.valueOf(cursor.getString(4)),
                            cursor.getLong(8), cursor.getLong(10),
                            cursor.getLong(6), cursor.getLong(7),
                            new JSONObject(cursor.getString(5))
                    );
                    // Casting is stored as 1 or 0, so only 1 reads back as true.
                    consumption.setCasting(cursor.getInt(9) == 1);

                    result.add(consumption);
                    } catch (JSONException ignored) {
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                // Mark the loaded rows as queued
                ContentValues values = new ContentValues();
                values.put("sl_queued", 1);
                database.update("consumption_cvc_table", values, where, null);
                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return result;
    }

    /**
     * With sent true the rows become queued 0 and sent 1 and are never dequeued again. With sent
     * false they return to 0 and 0, so the next dequeueUnsent picks them up again.
     */
    public void updateSentState(RetrofitConsumption consumption, boolean sent) {
        try {
            database = getWritableDatabase(passphrase);
            if (database.isOpen()) {
                database.beginTransaction();

                List<RetrofitConsumptionEntity> entities = consumption.getConsumptionEntities();

                int size = entities.size();
                String where = "consumption_id = ?";
                // The ids are collected first, and then one update per id runs in the same
                // transaction, so all of them commit together or none does.
                String[] args = new String[size];
                for (int i = 0; i < size; i++) {
                    args[i] = entities.get(i).getConsumptionId();
                }

                ContentValues values = new ContentValues();
                values.put("sl_queued", 0);
                values.put("sl_sent", sent ? 1 : 0);
                for (String consumptionId : args) {
                    database.update("consumption_cvc_table", values, where, new String[]{consumptionId});
                }

                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Builds one ConsumptionStats per row in the range, newest first, from the formatted timestamp
     * date and the duration column.
     */
    public ArrayList<ConsumptionStats> loadStats(long start, long end) {
        Cursor cursor;
        // BETWEEN includes both ends, so with start 1000 and end 2000 rows at exactly 1000 and
        // 2000 are returned.
        final String where = "timestamp BETWEEN " + start + " AND " + end;
        ArrayList<ConsumptionStats> result = new ArrayList<>();

        try {
            database = getReadableDatabase(passphrase);
            if (database.isOpen()) {
                cursor = database.query("consumption_cvc_table", COLUMNS,
                        where, null, null, null, "timestamp DESC");

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(new ConsumptionStats(
                            DateUtils.formatDate(cursor.getLong(8)),
                            (int) cursor.getLong(7)
                    ));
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
                // ignore
            }
        }

        return result;
    }

    /**
     * Loads the container consumptions with a timestamp between start and end.
     */
    public ArrayList<ContainerConsumption> loadContainerConsumptions(long start, long end) {
        // It only reads, so the queued and sent flags are untouched. A row with bad JSON or an
        // unknown enum name ends the loop through the outer catch, and the rows built so far are
        // returned.
        Cursor cursor;
        final String where = "timestamp BETWEEN " + start + " AND " + end;
        ArrayList<ContainerConsumption> result = ListFactory.newList();

        try {
            database = getReadableDatabase(passphrase);
            if (database.isOpen()) {
                cursor = database.query("consumption_cvc_table", COLUMNS,
                        where, null, null, null, "timestamp DESC");

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContainerConsumption consumption = new ContainerConsumption(
                            cursor.getString(1),
                            cursor.getString(2),
                            Pattern.quote(cursor.getString(2)),
                            Consumption.Action.valueOf(cursor.getString(3)),
                            Consumption.Delivery.valueOf(cursor.getString(4)),
                            cursor.getLong(8), cursor.getLong(10),
                            cursor.getLong(6), cursor.getLong(7),
                            new JSONObject(cursor.getString(5))
                    );
                    consumption.setCasting(cursor.getInt(9) == 1);
                    result.add(consumption);

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (JSONException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    close();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return result;
    }

    @Override
    public void close() {
        // Closes the shared database field rather than calling the superclass, and every finally
        // block calls it only after isOpen returns true.
        database.close();
    }

}
