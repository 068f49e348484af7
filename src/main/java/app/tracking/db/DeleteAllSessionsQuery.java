/*
 * Supplies the SQL for a reusable statement that deletes every row of the sessions table, since
 * WHERE 1 matches all rows.
 */
package app.tracking.db;

import androidx.room.RoomDatabase;

import dispatch.SharedStatement;

public final class DeleteAllSessionsQuery extends SharedStatement
{
    public DeleteAllSessionsQuery(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM sessions WHERE 1";
    }
}
