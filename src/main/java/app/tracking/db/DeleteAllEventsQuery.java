/*
 * Supplies the SQL for a reusable statement that deletes every row of the events table, since
 * WHERE 1 matches all rows.
 */
package app.tracking.db;

import androidx.room.RoomDatabase;

import dispatch.SharedStatement;

public final class DeleteAllEventsQuery extends SharedStatement
{
    public DeleteAllEventsQuery(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM events WHERE 1";
    }
}
