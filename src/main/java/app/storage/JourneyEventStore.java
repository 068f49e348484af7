/*
 * Appends journey events to an encrypted SQLCipher table and removes them by timestamp.
 * insertEvents writes a batch in one transaction, with a fresh UUID per event and both upload
 * flags at 0. deleteEventsBefore removes rows older than a given timestamp. Each operation
 * reassigns the shared database field from getWritableDatabase, using a key that is resolved once
 * and cached statically, and exceptions are caught instead of passed on.
 */
package app.storage;

import android.content.Context;

import com.norrilor.serendipity.internal.storage.model.JourneyEvent;

import java.util.ArrayList;
import java.util.UUID;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;
import security.DatabaseNameResolver;
import app.util2.TimeConstants;

public final class JourneyEventStore extends SQLiteOpenHelper {
    public static final String[] eventColumns = {"_id", "event_id", "type", "subtype", "timestamp", "poi_id", "direction", "geohash", "offset", "sl_queued", "sl_sent"};
    /**
     * This field is static, so only the first instance calls DatabaseNameResolver and later
     * instances reuse its result as the database key.
     */
    public static String storagePath = null;

    public final String databaseKey;
    public SQLiteDatabase database;

    public JourneyEventStore(Context context) {
        super(context, "journey_event.db", null, 1);
        int size = TimeConstants.sizeLimit;
        // The database key is resolved once and shared by later instances
        if (this.storagePath == null) {
            String first = (String) DatabaseNameResolver.resolve(context).first;
            this.storagePath = first;
            this.databaseKey = first;
        } else {
            this.databaseKey = this.storagePath;
        }
        String path = context.getDatabasePath("journey_event.db").getPath();
    }

    /**
     * Deletes events whose timestamp is strictly below j, using j as a bound argument rather than
     * text in the SQL. Events stamped exactly j stay.
     */
    public final void deleteEventsBefore(long j) {
        int size = TimeConstants.sizeLimit;
        long nanoTime = System.nanoTime();
        try {
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                this.database.delete("journey_event_table", "timestamp < ?", new String[]{Long.toString(j)});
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
                    // endTransaction commits the delete only if setTransactionSuccessful ran.
                    // Otherwise the delete rolls back.
                    this.database.endTransaction();
                }
            } catch (Exception e) {
                int size5 = TimeConstants.sizeLimit;
            }
        }
    }

    @Override
    public final void close() {
        int size = TimeConstants.sizeLimit;
        this.database.close();
    }

    /**
     * Inserts the batch in one transaction, so any failure leaves none of the events stored. Each
     * event receives a new random UUID as its event_id.
     */
    public final void insertEvents(ArrayList arrayList) {
        int size = TimeConstants.sizeLimit;
        long nanoTime = System.nanoTime();
        try {
            this.database = getWritableDatabase(this.databaseKey);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                SQLiteStatement compileStatement = this.database.compileStatement("insert into journey_event_table (event_id, type, subtype, timestamp, poi_id, direction, geohash, offset, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                for (JourneyEvent journeyEvent : (ArrayList<JourneyEvent>) arrayList) {
                    compileStatement.bindString(1, UUID.randomUUID().toString());
                    compileStatement.bindString(2, journeyEvent.getType());
                    compileStatement.bindString(3, journeyEvent.getSubtype());
                    compileStatement.bindLong(4, journeyEvent.getTimestamp());
                    // The bindings are not in positional order, but each index matches the column
                    // list above: 5 is poi_id, 6 is direction, 7 is geohash and 8 is offset.
                    compileStatement.bindLong(8, journeyEvent.getOffset());
                    compileStatement.bindString(6, journeyEvent.getDirection());
                    compileStatement.bindString(7, journeyEvent.getGeohash());
                    compileStatement.bindString(5, journeyEvent.getPoi_id());
                    // The flags are bound as 0.0, and integer affinity stores them as integer 0,
                    // matching the column defaults.
                    compileStatement.bindDouble(9, 0.0d);
                    compileStatement.bindDouble(10, 0.0d);
                    compileStatement.executeInsert();
                    // Clearing the bindings before the next event stops a value from one event
                    // from carrying over to the next.
                    compileStatement.clearBindings();
                }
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
                int size5 = TimeConstants.sizeLimit;
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        int size = TimeConstants.sizeLimit;
        // type, subtype, poi_id, direction and geohash are declared not null, so the insert for an
        // event with any of these unset fails and rolls back the whole batch.
        sQLiteDatabase.execSQL("create table journey_event_table(_id integer primary key autoincrement, event_id text not null, type text not null, subtype text not null, timestamp integer default 0, poi_id text not null, direction text not null, geohash text not null, offset integer default 0, sl_queued integer default 0, sl_sent integer default 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        int size = TimeConstants.sizeLimit;
        // An upgrade drops the table and recreates it empty, so every stored event is lost.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS journey_event_table");
        onCreate(sQLiteDatabase);
    }
}
