/*
 * Queues states for delivery to an API in an encrypted SQLCipher database, tracking each row with
 * a queued flag and a sent flag. insertStates adds rows with both flags clear. takeUnsentStates
 * returns every row with both flags clear and, in the same transaction, sets them as queued.
 * markStatesSent then clears queued and sets sent to the delivery result, so an undelivered row
 * returns to the pending set. Each call opens and closes its own connection, using a passphrase
 * loaded once and shared by all instances.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.application.model.ContainerState;
import com.norrilor.serendipity.internal.servicelayer.serialisable.session.RetrofitState;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import security.DatabaseNameResolver;
import util.ListFactory;

/**
 * Encrypted store of states waiting to be sent to the API. Rows are flagged as queued when they are taken for sending,
 * and their queued and sent flags are updated once the delivery result is known.
 */

public final class NorrilorStateDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and filled by the first constructor call; it is separate from the same-named field of
     * the classification helper, though both load from the same source.
     */
    public static String cachedDatabaseKey;

    public final String databaseKey;

    private static final String DATABASE_NAME = "norrilor_state.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "norrilor_state_table";

    public static final String COL_ID = "_id";
    private static final String COL_STATE_ID = "state_id";
    private static final String COL_TYPE = "type";
    private static final String COL_STATE = "state";
    private static final String COL_META = "meta";
    private static final String COL_TIMESTAMP = "timestamp";
    private static final String COL_OFFSET = "offset";
    /**
     * Queued is 1 while a row has been taken by takeUnsentStates and is waiting for
     * markStatesSent; a row with both flags at 0 is pending.
     */
    private static final String COL_SERVICE_LAYER_QUEUED = "sl_queued";
    private static final String COL_SERVICE_LAYER_SENT = "sl_sent";

    /**
     * Its order sets the cursor indexes read in takeUnsentStates: 1 state_id, 2 type, 3 state, 4
     * meta, 5 timestamp, 6 offset.
     */
    public static final String[] columns = new String[]{
            COL_ID,
            COL_STATE_ID,
            COL_TYPE,
            COL_STATE,
            COL_META,
            COL_TIMESTAMP,
            COL_OFFSET,
            COL_SERVICE_LAYER_QUEUED,
            COL_SERVICE_LAYER_SENT
    };

    public SQLiteDatabase database;

    public NorrilorStateDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        if (cachedDatabaseKey == null) {
            cachedDatabaseKey = (String) DatabaseNameResolver.getDatabaseSecrets(context).first;
        }
        this.databaseKey = cachedDatabaseKey;

        context.getDatabasePath(DATABASE_NAME).getPath();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME +
                "(" + COL_ID + " integer primary key autoincrement, " +
                COL_STATE_ID + " text not null, " +
                COL_TYPE + " text not null, " +
                COL_STATE + " integer default 0, " +
                COL_META + " text not null, " +
                COL_TIMESTAMP + " integer default 0, " +
                COL_OFFSET + " integer default 0, " +
                COL_SERVICE_LAYER_QUEUED + " integer default 0, " +
                COL_SERVICE_LAYER_SENT + " integer default 0" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every stored state, including unsent ones, when the version changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public final void close() {
        database.close();
    }

    /**
     * Insert a list of states into the database so that they can be retrieved at any point.
     * <p>
     * Each item will be inserted as their own row.
     *
     * @param states The states to insert
     */
    public final void insertStates(ArrayList<ContainerState> states) {
        // One transaction per call: an exception on any row skips setTransactionSuccessful, so the
        // rollback in finally discards the whole batch.
        try {
            database = getWritableDatabase(databaseKey);
            if (database.isOpen()) {
                database.beginTransaction();
                SQLiteStatement insertAppState = database.compileStatement(buildStateInsertString());
                for (ContainerState state : states) {
                    insertAppState.bindString(1, state.getStateId());
                    insertAppState.bindString(2, state.getType());
                    // The boolean is stored as 1 or 0; takeUnsentStates reads true back only for
                    // 1.
                    insertAppState.bindLong(3, state.isState() ? 1 : 0);
                    insertAppState.bindString(4, state.getMeta());
                    insertAppState.bindLong(5, state.getTimestamp());
                    insertAppState.bindLong(6, state.getOffset());
                    // New rows start neither queued nor sent, so the next takeUnsentStates picks
                    // them up.
                    insertAppState.bindDouble(7, 0);
                    insertAppState.bindDouble(8, 0);

                    insertAppState.executeInsert();
                    insertAppState.clearBindings();
                }
                database.setTransactionSuccessful();
                DatabaseUtils.queryNumEntries(database, TABLE_NAME);
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                // The transaction must end before close; it commits only if
                // setTransactionSuccessful ran.
                if (database.isOpen()) {
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
            }
        }
    }

    private String buildStateInsertString() {
        return "insert into " + TABLE_NAME + " (" +
                COL_STATE_ID + ", " +
                COL_TYPE + ", " +
                COL_STATE + ", " +
                COL_META + ", " +
                COL_TIMESTAMP + ", " +
                COL_OFFSET + ", " +
                COL_SERVICE_LAYER_QUEUED + ", " +
                COL_SERVICE_LAYER_SENT +
                ") values (?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Get a list of any cached states that haven't been queued or sent to the API. They are flagged as queued but stay in the
     * database.
     */
    public final ArrayList<RetrofitState> takeUnsentStates() {
        // Returned even when opening or reading fails; then it holds whatever rows were read
        // before the failure, possibly none.
        ArrayList<RetrofitState> states = ListFactory.newArrayList();
        try {
            database = getWritableDatabase(databaseKey);
            if (database.isOpen()) {
                // Reading and flagging share one transaction, so a failure before
                // setTransactionSuccessful rolls back the flag update and leaves every row
                // pending.
                database.beginTransaction();

                Cursor cursor = database.query(
                        TABLE_NAME,
                        columns,
                        COL_SERVICE_LAYER_QUEUED + " = 0 AND " + COL_SERVICE_LAYER_SENT + " = 0",
                        null,
                        null,
                        null,
                        null);

                // With no pending rows the body never runs and an empty list is returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContainerState state = new ContainerState();
                    state.setStateId(cursor.getString(1));
                    state.setType(cursor.getString(2));
                    // Any stored value other than 1 reads back as false.
                    state.setState(cursor.getInt(3) == 1);
                    state.setMeta(cursor.getString(4));
                    state.setTimestamp(cursor.getLong(5));
                    state.setOffset(cursor.getLong(6));

                    states.add(new RetrofitState(state));
                }
                cursor.close();

                ContentValues contentValues = new ContentValues();
                contentValues.put(COL_SERVICE_LAYER_QUEUED, 1);

                // Uses the same condition as the query, so the rows just read are the ones marked
                // queued, and a second call returns none of them.
                database.update(
                        TABLE_NAME,
                        contentValues,
                        COL_SERVICE_LAYER_QUEUED + " = 0 AND " + COL_SERVICE_LAYER_SENT + " = 0",
                        null);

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
            }
        }
        return states;
    }

    /**
     * Clears the queued flag of the given states and sets their sent flag.
     *
     * @param states The states whose delivery was attempted
     * @param sent   Whether the states were delivered
     */
    public final void markStatesSent(List<RetrofitState> states, boolean sent) {
        try {
            database = getWritableDatabase(databaseKey);
            if (database.isOpen()) {
                database.beginTransaction();

                int size = states.size();
                // state_id is not declared unique, so every row sharing an id gets the same
                // update.
                String whereClause = COL_STATE_ID + " = ?";

                ContentValues contentValues = new ContentValues();
                contentValues.put(COL_SERVICE_LAYER_QUEUED, 0);
                // With sent false, both flags end at 0: a row taken earlier becomes pending again
                // and the next takeUnsentStates returns it.
                contentValues.put(COL_SERVICE_LAYER_SENT, sent ? 1 : 0);

                // An empty list makes no updates, and the empty transaction still commits.
                for (int i = 0; i < size; i++) {
                    database.update(
                            TABLE_NAME,
                            contentValues,
                            whereClause,
                            new String[]{states.get(i).getStateId()});
                }

                database.setTransactionSuccessful();
            }
        } catch (IllegalStateException e) {
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (database.isOpen()) {
                    // Ends the transaction, committing only if every update succeeded, then
                    // closes; errors here are ignored.
                    database.endTransaction();
                    close();
                }
            } catch (Exception e) {
            }
        }
    }
}
