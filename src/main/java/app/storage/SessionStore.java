/*
 * Tracks screen sessions in an SQLCipher-encrypted table and moves each row through a send cycle
 * kept in two flags, sl_queued and sl_sent. insertSession adds rows with both flags at zero.
 * getPendingSessions returns the rows with both flags zero, oldest first, and marks them queued in
 * the same transaction. markSessionsSent then clears the queued flag and sets sl_sent from its
 * boolean, while resetSessions clears both flags so the rows become pending again. Every method
 * opens the database into the shared database field, swallows exceptions and closes the handle in
 * its finally block.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.application.model.ContainerSession;
import com.norrilor.serendipity.internal.servicelayer.serialisable.session.RetrofitSession;

import java.util.ArrayList;
import java.util.List;

import logging.LogConfig;

import net.sqlcipher.DatabaseUtils;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import security.DatabaseNameResolver;
import util.ListFactory;

public final class SessionStore extends SQLiteOpenHelper {
    /**
     * getPendingSessions reads by these indices, 1 for session_id through 7 for offset; the flag
     * columns at 8 and 9 are selected but never read.
     */
    public static final String[] sessionColumns = {"_id", "session_id", "activity_name", "fragment_name", "activity_hash", "started", "timestamp", "offset", "sl_queued", "sl_sent"};
    // Passphrase is resolved once and shared by all instances
    public static String databaseKey;
    /**
     * Copied from the static key at construction, so each instance keeps the key it was built
     * with.
     */
    public final String passphrase;
    /**
     * Holds the handle of the current call; close() acts on this field, so it must be opened
     * first.
     */
    public SQLiteDatabase database;

    public SessionStore(Context context) {
        super(context, "norrilor_session.db", (SQLiteDatabase.CursorFactory) null, 2);
        int level = LogConfig.level;
        if (databaseKey == null) {
            databaseKey = (String) DatabaseNameResolver.resolve(context).first;
        }
        this.passphrase = databaseKey;
        context.getDatabasePath("norrilor_session.db").getPath();
    }

    @Override
    public final void close() {
        int level = LogConfig.level;
        this.database.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        int level = LogConfig.level;
        sQLiteDatabase.execSQL("create table norrilor_session_table(_id integer primary key autoincrement, session_id text not null, activity_name text not null, fragment_name text not null, activity_hash integer default 0, started integer default 0, timestamp integer default 0, offset integer default 0, sl_queued integer default 0, sl_sent integer default 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        int level = LogConfig.level;
        // Recreating the table on any version change discards every stored session, including ones
        // never sent.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS norrilor_session_table");
        onCreate(sQLiteDatabase);
    }

    public final void insertSession(ContainerSession containerSession) {
        int level = LogConfig.level;
        long nanoTime = System.nanoTime();
        try {
            // Opened writable with the passphrase; if this throws, the insert is skipped and the
            // finally block only tries to close.
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                SQLiteStatement compileStatement = this.database.compileStatement("insert into norrilor_session_table (session_id, activity_name, fragment_name, activity_hash, started, timestamp, offset, sl_queued, sl_sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
                compileStatement.bindString(1, containerSession.getSessionId());
                compileStatement.bindString(2, containerSession.getActivityName());
                compileStatement.bindString(3, containerSession.getFragmentName());
                compileStatement.bindLong(4, (long) containerSession.getActivityHash());
                // The boolean is stored as 1 or 0, and getPendingSessions maps only the value 1
                // back to true.
                compileStatement.bindLong(5, (long) (containerSession.isStarted() ? 1 : 0));
                compileStatement.bindLong(6, containerSession.getTimestamp());
                compileStatement.bindLong(7, containerSession.getOffset());
                // Both flags start at zero, which is exactly the condition that makes a new row
                // pending for getPendingSessions.
                compileStatement.bindDouble(8, 0.0d);
                compileStatement.bindDouble(9, 0.0d);
                compileStatement.executeInsert();
                DatabaseUtils.queryNumEntries(this.database, "norrilor_session_table");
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

    /**
     * Hands out each pending session once: returned rows are flagged queued, so later calls skip
     * them until markSessionsSent or resetSessions clears the flag.
     */
    public final ArrayList getPendingSessions() {
        int level = LogConfig.level;
        ArrayList sessions = ListFactory.newArrayList();
        try {
            // A writable handle is needed because the same call also updates the flags.
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                // The read and the flag update share one transaction, so if anything throws before
                // setTransactionSuccessful, endTransaction rolls the update back and the rows stay
                // pending, although the returned list may already hold some of them.
                this.database.beginTransaction();
                Cursor query = this.database.query("norrilor_session_table", sessionColumns, "sl_queued = 0 AND sl_sent = 0", (String[]) null, (String) null, (String) null, "timestamp ASC");
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    ContainerSession containerSession = new ContainerSession();
                    containerSession.setSessionId(query.getString(1));
                    containerSession.setActivityName(query.getString(2));
                    containerSession.setFragmentName(query.getString(3));
                    containerSession.setActivityHash(query.getInt(4));
                    // Any stored value other than 1 reads back as not started.
                    containerSession.setStarted(query.getInt(5) == 1);
                    containerSession.setTimestamp(query.getLong(6));
                    containerSession.setOffset(query.getLong(7));
                    sessions.add(containerSession);
                    query.moveToNext();
                }
                query.close();
                ContentValues contentValues = new ContentValues();
                contentValues.put("sl_queued", 1);
                // The update uses the same condition as the query; with pending rows at timestamps
                // 5 and 9, both are returned in that order and both get sl_queued 1, so an
                // immediate second call returns an empty list.
                this.database.update("norrilor_session_table", contentValues, "sl_queued = 0 AND sl_sent = 0", (String[]) null);
                this.database.setTransactionSuccessful();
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
                    // endTransaction commits only if setTransactionSuccessful ran first; otherwise
                    // it rolls the changes back.
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int level5 = LogConfig.level;
            }
        }
        // Returned even after a failure, so the list can be empty or partial.
        return sessions;
    }

    /**
     * Ends the queued state for the sessions named by the given records, with z choosing the
     * sl_sent value written to them.
     */
    public final void markSessionsSent(List<RetrofitSession> list, boolean z) {
        int level = LogConfig.level;
        long nanoTime = System.nanoTime();
        try {
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                ArrayList sessionIds = new ArrayList<>();
                for (RetrofitSession next : list) {
                    // Each record contributes two ids, its start and its end session; two records
                    // give four ids and four updates below.
                    sessionIds.add(next.getSessionIdStart());
                    sessionIds.add(next.getSessionIdEnd());
                }
                int size = sessionIds.size();
                String str = "session_id = ?";
                String[] strArr = new String[size];
                for (int i = 0; i < size; i++) {
                    strArr[i] = (String) sessionIds.get(i);
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("sl_queued", 0);
                // With z false both flags end at zero, so the rows become pending again for the
                // next getPendingSessions; with z true they are marked sent and never returned
                // again.
                contentValues.put("sl_sent", Integer.valueOf(z ? 1 : 0));
                for (String sessionId : strArr) {
                    // Each id gets its own update matched on session_id alone, so every row with
                    // that id changes; an id with no row changes nothing, and a repeated id
                    // rewrites the same values.
                    this.database.update("norrilor_session_table", contentValues, str, new String[]{sessionId});
                }
                // All the updates commit together; an exception partway through leaves this unrun,
                // and endTransaction then discards the updates already made.
                this.database.setTransactionSuccessful();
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
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int level5 = LogConfig.level;
            }
        }
    }

    /**
     * Clears both flags for each listed session so getPendingSessions returns it again; an empty
     * list commits a transaction with no updates.
     */
    public final void resetSessions(ArrayList<ContainerSession> arrayList) {
        int level = LogConfig.level;
        long nanoTime = System.nanoTime();
        try {
            this.database = getWritableDatabase(this.passphrase);
            if (this.database.isOpen()) {
                this.database.beginTransaction();
                int size = arrayList.size();
                String str = "session_id = ?";
                String[] strArr = new String[size];
                for (int i = 0; i < size; i++) {
                    // Only the session id of each container is used; its other fields play no part
                    // in matching.
                    strArr[i] = arrayList.get(i).getSessionId();
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("sl_queued", 0);
                contentValues.put("sl_sent", 0);
                for (String sessionId : strArr) {
                    // Rows are matched by session_id only, so every row sharing that id is reset,
                    // whatever its current flags.
                    this.database.update("norrilor_session_table", contentValues, str, new String[]{sessionId});
                }
                this.database.setTransactionSuccessful();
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
                    // Ending the transaction before closing either commits the resets or, after an
                    // exception, rolls them all back.
                    this.database.endTransaction();
                    close();
                }
            } catch (Exception e4) {
                int level5 = LogConfig.level;
            }
        }
    }
}
