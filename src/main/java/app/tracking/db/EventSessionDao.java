/*
 * Implements the tracking storage operations on event and session rows over one Room database. The
 * constructor builds one helper per fixed statement and keeps them as fields. Each write acquires
 * a shared statement, or passes a model to an insert or update adapter, and runs it inside a
 * transaction that is marked successful only after the statement returns. Each read obtains a
 * pooled query, runs it through QueryRunner and maps cursor rows to models, and it closes the
 * cursor and recycles the query in finally. An event whose lockedTimestamp is 0 counts as
 * unlocked.
 */
package app.tracking.db;

import database.SupportStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.obleno.core.podcast.internal.rad.db.EventModel;
import com.obleno.core.podcast.internal.rad.db.SessionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import dispatch.PooledQuery;

import dbutil.CursorColumns;
import dbutil.QueryRunner;

import androidx.room.util.StringUtil;

public final class EventSessionDao implements TrackingDao {
    public final DeleteAllEventsQuery deleteAllEventsQuery;
    public final DeleteAllSessionsQuery deleteAllSessionsQuery;
    public final DeleteExpiredEventsQuery deleteExpiredEventsQuery;
    public final DeleteExpiredSessionsQuery deleteExpiredSessionsQuery;
    public final EventInsertAdapter eventInsertAdapter;
    public final EventUpdateAdapter eventUpdateAdapter;
    public final RoomDatabase database;
    public final SessionInsertAdapter sessionInsertAdapter;
    public final UnlockEventsQuery unlockEventsQuery;
    public final SessionUpdateAdapter sessionUpdateAdapter;

    /**
     * All helpers share the database passed here, so their statements run on the same connection
     * and transactions as the calls made below.
     */
    public EventSessionDao(final RoomDatabase database) {
        this.database = database;
        this.sessionInsertAdapter = new SessionInsertAdapter(database);
        this.eventInsertAdapter = new EventInsertAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.sessionUpdateAdapter = new SessionUpdateAdapter(database);
        this.eventUpdateAdapter = new EventUpdateAdapter(database);
        this.deleteExpiredSessionsQuery = new DeleteExpiredSessionsQuery(database);
        this.deleteAllSessionsQuery = new DeleteAllSessionsQuery(database);
        this.deleteAllEventsQuery = new DeleteAllEventsQuery(database);
        this.unlockEventsQuery = new UnlockEventsQuery(database);
        this.deleteExpiredEventsQuery = new DeleteExpiredEventsQuery(database);
    }

    @Override
    public void deleteAllEvents() {
        // Room throws here if the call is made from inside a suspending transaction, where a
        // blocking transaction could deadlock.
        this.database.assertNotSuspendingTransaction();
        final SupportStatement statement = this.deleteAllEventsQuery.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Reached only when the delete returns normally; if it throws, endTransaction runs
            // without this mark and the delete is rolled back.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Release sits in finally after endTransaction, so the acquired statement is handed
            // back even when the delete fails.
            this.deleteAllEventsQuery.release(statement);
        }
    }

    @Override
    public void deleteAllSessions() {
        this.database.assertNotSuspendingTransaction();
        final SupportStatement statement = this.deleteAllSessionsQuery.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteAllSessionsQuery.release(statement);
        }
    }

    @Override
    public void deleteEventsByIds(final List<Integer> list) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM events WHERE id IN (");
        // one placeholder per id
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        // This statement is compiled fresh and is not taken from a shared helper, so it is not
        // released afterwards.
        final SupportStatement statement = new dispatch.SharedStatement.CompiledStatement(this.database.compileStatement(sb.toString()));
        int index = 1;
        // Bind indices start at 1 and advance once per element, so a null element still takes its
        // slot, and NULL never equals any id, so that slot deletes nothing.
        for (final Integer id : list) {
            if (id == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindLong(index, (long)id);
            }
            ++index;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteExpiredEvents(final long maxAge, final long now) {
        this.database.assertNotSuspendingTransaction();
        final SupportStatement statement = this.deleteExpiredEventsQuery.acquire();
        statement.bindLong(1, maxAge);
        statement.bindLong(2, now);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteExpiredEventsQuery.release(statement);
        }
    }

    @Override
    public void deleteExpiredSessions(final long maxAge, final long now) {
        // Same pattern as deleteExpiredEvents, applied to the lastread column of sessions.
        this.database.assertNotSuspendingTransaction();
        final SupportStatement statement = this.deleteExpiredSessionsQuery.acquire();
        statement.bindLong(1, maxAge);
        statement.bindLong(2, now);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteExpiredSessionsQuery.release(statement);
        }
    }

    @Override
    public void insertEvent(final EventModel eventModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.eventInsertAdapter.update(eventModel);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertSession(final SessionModel sessionModel) {
        // The session adapter uses INSERT OR REPLACE, so a session that conflicts on a unique key
        // replaces the stored row rather than being skipped.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.sessionInsertAdapter.update(sessionModel);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void unlockEvents() {
        this.database.assertNotSuspendingTransaction();
        final SupportStatement statement = this.unlockEventsQuery.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.unlockEventsQuery.release(statement);
        }
    }

    @Override
    public void updateEvent(final EventModel eventModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.eventUpdateAdapter.insert(eventModel);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateSession(final SessionModel sessionModel) {
        // Matches the stored session by podcastUrl; OR ABORT makes a constraint violation fail the
        // statement, which throws before the transaction is marked successful.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.sessionUpdateAdapter.insert(sessionModel);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArrayList getUnlockedEvents(final int limit, final String trackingUrl) {
        final PooledQuery query = PooledQuery.obtain(2, "SELECT * FROM events WHERE lockedTimestamp=0 and trackingUrl=? LIMIT ?");
        // With a null URL, trackingUrl=NULL is never true in SQL, so the result is an empty list.
        if (trackingUrl == null) {
            query.setNull(1);
        }
        else {
            query.setString(1, trackingUrl);
        }
        // In SQLite a negative LIMIT means no limit, so for example -1 returns all matching rows.
        query.setLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        // The third argument passed here is false for every read in this class.
        final Cursor cursor = QueryRunner.query(this.database, query, false);
        try {
            // Columns are looked up by name, because SELECT * gives no fixed column order.
            final int idIndex = CursorColumns.columnIndex(cursor, "id");
            final int sessionIdIndex = CursorColumns.columnIndex(cursor, "sessionId");
            final int trackingUrlIndex = CursorColumns.columnIndex(cursor, "trackingUrl");
            final int eventTimeIndex = CursorColumns.columnIndex(cursor, "eventTime");
            final int triggerTimestampIndex = CursorColumns.columnIndex(cursor, "triggerTimestamp");
            final int topLevelParamsIndex = CursorColumns.columnIndex(cursor, "topLevelParams");
            final int customParamsIndex = CursorColumns.columnIndex(cursor, "customParams");
            final int lockedTimestampIndex = CursorColumns.columnIndex(cursor, "lockedTimestamp");
            // The list is sized from the cursor's row count, so it is exactly filled; with no
            // match it stays empty and is never null.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each nullable text column maps to Java null when the cell is NULL; the id is
                // read with getInt, so ids larger than an int cannot be read back as they are.
                list.add(new EventModel(cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex), cursor.isNull(trackingUrlIndex) ? null : cursor.getString(trackingUrlIndex), cursor.getLong(triggerTimestampIndex), cursor.getLong(lockedTimestampIndex), cursor.isNull(eventTimeIndex) ? null : cursor.getString(eventTimeIndex), cursor.isNull(topLevelParamsIndex) ? null : cursor.getString(topLevelParamsIndex), cursor.isNull(customParamsIndex) ? null : cursor.getString(customParamsIndex), cursor.getInt(idIndex)));
            }
            return list;
        }
        finally {
            // The cursor is closed before the query is recycled, and both steps run even when
            // mapping a row throws.
            cursor.close();
            query.recycle();
        }
    }

    @Override
    public ArrayList getUnlockedTrackingUrls() {
        final PooledQuery query = PooledQuery.obtain(0, "SELECT trackingUrl FROM events WHERE lockedTimestamp=0 GROUP BY trackingUrl");
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = QueryRunner.query(this.database, query, false);
        try {
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Index 0 is the only selected column, so no lookup by name is needed.
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return list;
        }
        finally {
            cursor.close();
            query.recycle();
        }
    }

    @Override
    public SessionModel getSession(final String podcastUrl) {
        final PooledQuery query = PooledQuery.obtain(1, "SELECT * FROM sessions WHERE podcastUrl=?");
        query.setString(1, podcastUrl);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = QueryRunner.query(this.database, query, false);
        try {
            final int podcastUrlIndex = CursorColumns.columnIndex(cursor, "podcastUrl");
            final int sessionIdIndex = CursorColumns.columnIndex(cursor, "sessionId");
            final int timestampIndex = CursorColumns.columnIndex(cursor, "timestamp");
            final int lastReadIndex = CursorColumns.columnIndex(cursor, "lastread");
            SessionModel sessionModel = null;
            String sessionId = null;
            // Only the first row is mapped; any further matches are ignored.
            if (cursor.moveToFirst()) {
                final String url = cursor.isNull(podcastUrlIndex) ? null : cursor.getString(podcastUrlIndex);
                if (!cursor.isNull(sessionIdIndex)) {
                    sessionId = cursor.getString(sessionIdIndex);
                }
                sessionModel = new SessionModel(url, sessionId, cursor.getLong(timestampIndex), cursor.getLong(lastReadIndex));
            }
            return sessionModel;
        }
        finally {
            cursor.close();
            query.recycle();
        }
    }
}
