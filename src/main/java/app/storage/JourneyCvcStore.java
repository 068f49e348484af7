/*
 * Stores journeys in an encrypted SQLCipher table and tracks their upload state with the two flags
 * sl_queued and sl_sent. insertJourneys adds rows with both flags at 0. loadPendingJourneys
 * returns every row with both flags at 0 and, in the same transaction, sets sl_queued to 1 so a
 * repeat call skips them. updateSendStatus then clears sl_queued and sets sl_sent to 1 or 0, so a
 * failed batch becomes pending again. Each operation reopens the database into the shared database
 * field with a key cached in a static field, closes it in finally, and catches exceptions instead
 * of passing them on.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.journey.Journey;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import util.ListFactory;
import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;
import security.DatabaseNameResolver;
import app.util2.DateUtils;
import app.util2.TimeConstants;

public final class JourneyCvcStore extends SQLiteOpenHelper {
    /**
     * The order of this array fixes the cursor indexes read in loadPendingJourneys: 1 is
     * journey_id, 2 and 3 are the timestamps, 5 is journey_type and 6 is journey_legs.
     */
    public static final String[] journeyColumns = {"_id", "journey_id", "start_timestamp", "end_timestamp", "offset", "journey_type", "journey_legs", "sl_queued", "sl_sent"};
    /**
     * This field is static, so once the first instance resolves the key, every later instance
     * reuses it without calling DatabaseNameResolver again.
     */
    public static String storagePath = null;

    public SQLiteDatabase database;

    /**
     * This is passed as the password to every getWritableDatabase call, so it must match the key
     * the file was first created with.
     */
    public final String databaseKey;

    public JourneyCvcStore(Context context) {
        super(context, "journey_cvc.db", null, 1);
        int size = TimeConstants.sizeLimit;
        // The database key is resolved once and shared by later instances
        if (this.storagePath == null) {
            // Only the first element of the resolved pair is kept, and it serves as the database
            // key.
            String first = (String) DatabaseNameResolver.resolve(context).first;
            this.storagePath = first;
            this.databaseKey = first;
        } else {
            this.databaseKey = this.storagePath;
        }
        String path = context.getDatabasePath("journey_cvc.db").getPath();
    }

    /**
     * Counts rows by start_timestamp alone, with both bounds inclusive. It returns 0 when the
     * database is not open or when any exception is caught.
     */
    public final long countJourneysBetween(long startTime, long endTime) {
        int size = TimeConstants.sizeLimit;
        long nanoTime = System.nanoTime();
        long count = 0L;
        try {
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                // For example, startTime 1000 and endTime 2000 give "select count(*) from
                // journey_cvc_table where start_timestamp BETWEEN 1000 AND 2000", which counts
                // rows starting at 1000 through 2000.
                String query = " where " + ("start_timestamp BETWEEN " + startTime + " AND " + endTime);
                SQLiteDatabase sQLiteDatabase = this.database;
                StringBuilder sb = new StringBuilder("select count(*) from journey_cvc_table");
                sb.append(query);
                count = DatabaseUtils.longForQuery(sQLiteDatabase, sb.toString(), null);
            }
        } catch (IllegalStateException e) {
            int size2 = TimeConstants.sizeLimit;
        } catch (SQLException e2) {
            int size3 = TimeConstants.sizeLimit;
        } catch (Exception e3) {
            int size4 = TimeConstants.sizeLimit;
        } finally {
            try {
                if (this.database.isOpen()) {
                    close();
                }
            } catch (Exception e) {
                int size6 = TimeConstants.sizeLimit;
            }
        }
        return count;
    }

    @Override
    public final void close() {
        int size = TimeConstants.sizeLimit;
        // Closes only the handle last stored in database, which every operation reassigns before
        // it uses it.
        this.database.close();
    }

    /**
     * Returns the pending journeys and marks them queued so they are not handed out twice. The
     * caller is expected to report the outcome through updateSendStatus, which clears sl_queued
     * again.
     */
    public final ArrayList loadPendingJourneys() {
        int size = TimeConstants.sizeLimit;
        ArrayList create = ListFactory.create();
        try {
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                Cursor query = this.database.query("journey_cvc_table", journeyColumns, "sl_queued = 0 AND sl_sent = 0", null, null, null, null);
                Gson gson = new Gson();
                Type type = new JourneyLegListTypeToken().getType();
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    Journey journey = new Journey();
                    // The stored millisecond values pass through DateUtils.formatDate before they
                    // go back onto the Journey. The offset column is not read.
                    journey.setStartTime(DateUtils.formatDate(query.getLong(2)));
                    journey.setEndTime(DateUtils.formatDate(query.getLong(3)));
                    journey.setJourneyId(query.getString(1));
                    journey.setJourneyType(query.getString(5));
                    // A row whose legs JSON fails to parse is left out of the result. It still
                    // matches the update below, so it is marked queued and is not retried.
                    try {
                        journey.setLegs((List) gson.fromJson(query.getString(6), type));
                        create.add(journey);
                    } catch (RuntimeException e6) {
                        int size6 = TimeConstants.sizeLimit;
                    }
                    query.moveToNext();
                }
                query.close();
                // The update uses the same WHERE clause as the query, inside the same transaction,
                // so it flags exactly the rows just read.
                ContentValues contentValues = new ContentValues();
                contentValues.put("sl_queued", (Integer) 1);
                this.database.update("journey_cvc_table", contentValues, "sl_queued = 0 AND sl_sent = 0", null);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int size2 = TimeConstants.sizeLimit;
        } catch (SQLException e2) {
            int size3 = TimeConstants.sizeLimit;
        } catch (Exception e3) {
            int size4 = TimeConstants.sizeLimit;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If it was not,
            // the queued flags roll back, but the list may still hold journeys read before the
            // failure.
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e) {
                int size6 = TimeConstants.sizeLimit;
            }
        }
        return create;
    }

    /**
     * Deletes journeys whose start_timestamp is strictly less than time. A row starting exactly at
     * time is kept.
     */
    public final void deleteJourneysBefore(long time) {
        int size = TimeConstants.sizeLimit;
        long nanoTime = System.nanoTime();
        try {
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                this.database.delete("journey_cvc_table", "start_timestamp < " + time, null);
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int size2 = TimeConstants.sizeLimit;
        } catch (SQLException e2) {
            int size3 = TimeConstants.sizeLimit;
        } catch (Exception e3) {
            int size4 = TimeConstants.sizeLimit;
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e) {
                int size6 = TimeConstants.sizeLimit;
            }
        }
    }

    /**
     * Inserts the whole batch in one transaction, so an exception part way through rolls back
     * every row. Each row gets a fresh random UUID as its journey_id, and loadPendingJourneys
     * later returns that value as the journey id.
     */
    public final void insertJourneys(ArrayList arrayList) {
        int size = TimeConstants.sizeLimit;
        long nanoTime = System.nanoTime();
        try {
            // The timezone offset is read once, so every row in the batch stores the same offset.
            long timezoneOffset = DateUtils.getTimezoneOffset();
            Gson gson = new Gson();
            Type type = new JourneyLegListToken().getType();
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                SQLiteStatement compileStatement = this.database.compileStatement("insert into journey_cvc_table (journey_id, start_timestamp, end_timestamp, offset, journey_type, journey_legs, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?)");
                for (Journey journey : (ArrayList<Journey>) arrayList) {
                    String uuid = UUID.randomUUID().toString();
                    String startTime = journey.getStartTime();
                    // If parsing fails, the timestamp stays at epoch 0. Such a row falls outside
                    // any positive count range and is removed by any deleteJourneysBefore call
                    // with a positive time.
                    long time = new Date(0L).getTime();
                    try {
                        time = DateUtils.isoZoneFormat.parse(startTime).getTime();
                    } catch (ParseException e) {
                        int size2 = TimeConstants.sizeLimit;
                    }
                    String endTime = journey.getEndTime();
                    long time2 = new Date(0L).getTime();
                    try {
                        time2 = DateUtils.isoZoneFormat.parse(endTime).getTime();
                    } catch (ParseException e2) {
                        int size3 = TimeConstants.sizeLimit;
                    }
                    compileStatement.bindString(1, uuid);
                    compileStatement.bindLong(2, time);
                    compileStatement.bindLong(3, time2);
                    compileStatement.bindLong(4, timezoneOffset);
                    compileStatement.bindString(5, journey.getJourneyType());
                    compileStatement.bindString(6, gson.toJson(journey.getLegs(), type));
                    // The flags are bound as 0.0. Integer affinity stores them as integer 0, so
                    // the sl_queued = 0 AND sl_sent = 0 filter matches them.
                    compileStatement.bindDouble(7, 0.0d);
                    compileStatement.bindDouble(8, 0.0d);
                    compileStatement.executeInsert();
                    // Clearing the bindings between rows stops a value from one journey from
                    // carrying over to the next.
                    compileStatement.clearBindings();
                }
                // Success is marked once, after the loop, so the commit in endTransaction happens
                // only if every row was inserted.
                this.database.setTransactionSuccessful();
                DatabaseUtils.queryNumEntries(this.database, "journey_cvc_table");
            }
        } catch (IllegalStateException e3) {
            int size4 = TimeConstants.sizeLimit;
        } catch (SQLException e4) {
            int size5 = TimeConstants.sizeLimit;
        } catch (Exception e5) {
            int size6 = TimeConstants.sizeLimit;
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e6) {
                int size8 = TimeConstants.sizeLimit;
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        int size = TimeConstants.sizeLimit;
        // sl_queued and sl_sent default to 0, so a new row is pending until loadPendingJourneys
        // picks it up.
        sQLiteDatabase.execSQL("create table journey_cvc_table(_id integer primary key autoincrement, journey_id text not null, start_timestamp integer default 0, end_timestamp integer default 0, offset integer default 0, journey_type text not null, journey_legs text not null, sl_queued integer default 0, sl_sent integer default 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        int size = TimeConstants.sizeLimit;
        // An upgrade drops the table and recreates it, so every stored journey is lost.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS journey_cvc_table");
        onCreate(sQLiteDatabase);
    }

    /**
     * Settles a batch returned by loadPendingJourneys, matching rows by journey_id. Passing true
     * marks them sent. Passing false returns them to pending, so the next loadPendingJourneys call
     * includes them. An empty list commits an empty transaction, and a duplicate id repeats the
     * same update.
     */
    public final void updateSendStatus(List list, boolean z) {
        int size = TimeConstants.sizeLimit;
        long nanoTime = System.nanoTime();
        try {
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                int size2 = list.size();
                String str = "journey_id = ?";
                String[] strArr = new String[size2];
                for (int i = 0; i < size2; i++) {
                    strArr[i] = ((Journey) list.get(i)).getJourneyId();
                }
                ContentValues contentValues = new ContentValues();
                // sl_queued is reset whatever the outcome, so the rows leave the queued state
                // either way.
                contentValues.put("sl_queued", (Integer) 0);
                contentValues.put("sl_sent", Integer.valueOf(z ? 1 : 0));
                for (String journeyId : strArr) {
                    this.database.update("journey_cvc_table", contentValues, str, new String[]{journeyId});
                }
                this.database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
            int size3 = TimeConstants.sizeLimit;
        } catch (SQLException e2) {
            int size4 = TimeConstants.sizeLimit;
        } catch (Exception e3) {
            int size5 = TimeConstants.sizeLimit;
        } finally {
            try {
                if (this.database.isOpen()) {
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int size7 = TimeConstants.sizeLimit;
            }
        }
    }
}
