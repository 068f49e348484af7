/*
 * Binds one session model to an UPDATE OR ABORT statement that rewrites every column of the
 * session row keyed by podcastUrl. Placeholders 1 to 4 follow the SET list and placeholder 5 feeds
 * the WHERE clause, so the bind indices must change together with createSql.
 */
package app.tracking.db;

import database.SupportStatement;

import androidx.room.RoomDatabase;

import com.obleno.core.podcast.internal.rad.db.SessionModel;

import app.dispatch.TransactionalDao;

public final class SessionUpdateAdapter extends TransactionalDao
{
    @Override
    public void bind(final SupportStatement supportStatement, final Object object) {
        final SessionModel sessionModel = (SessionModel) object;
        final String podcastUrl = sessionModel.podcastUrl;
        if (podcastUrl == null) {
            supportStatement.bindNull(1);
        }
        else {
            supportStatement.bindString(1, podcastUrl);
        }
        final String sessionId = sessionModel.sessionId;
        if (sessionId == null) {
            supportStatement.bindNull(2);
        }
        else {
            supportStatement.bindString(2, sessionId);
        }
        supportStatement.bindLong(3, sessionModel.startTime);
        supportStatement.bindLong(4, sessionModel.lastEventTime);
        // The URL is bound a second time for WHERE podcastUrl = ?; when it is null that comparison
        // is never true in SQL, so no row is updated.
        final String wherePodcastUrl = sessionModel.podcastUrl;
        if (wherePodcastUrl == null) {
            supportStatement.bindNull(5);
        }
        else {
            supportStatement.bindString(5, wherePodcastUrl);
        }
    }

    public SessionUpdateAdapter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createSql() {
        // If no session has the given podcastUrl, the statement changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `sessions` SET `podcastUrl` = ?,`sessionId` = ?,`timestamp` = ?,`lastread` = ? WHERE `podcastUrl` = ?";
    }
}
