/*
 * Binds one event model to an INSERT OR IGNORE statement on the events table. The bind indices 1
 * to 8 follow the column order written in createSql, so any change to the column list must be
 * matched here. Text columns fall back to SQL NULL when the model holds null, and numeric columns
 * are always bound as longs.
 */
package app.tracking.db;

import database.SupportStatement;

import androidx.room.RoomDatabase;

import com.obleno.core.podcast.internal.rad.db.EventModel;

import app.dispatch.TransactionalDao;

public final class EventInsertAdapter extends TransactionalDao
{
    /**
     * The object is cast without a check, so passing anything other than an event model throws
     * ClassCastException. Each text value is tested for null and sent through bindNull in that
     * case, which stores SQL NULL rather than a string.
     */
    @Override
    public void bind(final SupportStatement supportStatement, final Object object) {
        final EventModel eventModel = (EventModel) object;
        supportStatement.bindLong(1, eventModel.a_9);
        final String sessionId = eventModel.b;
        if (sessionId == null) {
            supportStatement.bindNull(2);
        }
        else {
            supportStatement.bindString(2, sessionId);
        }
        final String trackingUrl = eventModel.c;
        if (trackingUrl == null) {
            supportStatement.bindNull(3);
        }
        else {
            supportStatement.bindString(3, trackingUrl);
        }
        final String eventTime = eventModel.d;
        if (eventTime == null) {
            supportStatement.bindNull(4);
        }
        else {
            supportStatement.bindString(4, eventTime);
        }
        supportStatement.bindLong(5, eventModel.e);
        final String topLevelParams = eventModel.f;
        if (topLevelParams == null) {
            supportStatement.bindNull(6);
        }
        else {
            supportStatement.bindString(6, topLevelParams);
        }
        final String customParams = eventModel.g;
        if (customParams == null) {
            supportStatement.bindNull(7);
        }
        else {
            supportStatement.bindString(7, customParams);
        }
        supportStatement.bindLong(8, eventModel.h);
    }

    public EventInsertAdapter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createSql() {
        // nullif turns a bound id of 0 into NULL, which for an integer primary key lets SQLite
        // choose a new id; OR IGNORE skips a row that breaks a constraint instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `events` (`id`,`sessionId`,`trackingUrl`,`eventTime`,`triggerTimestamp`,`topLevelParams`,`customParams`,`lockedTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
