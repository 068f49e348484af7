/*
 * Supplies a two-argument delete for events: with triggerTimestamp 1000 and first argument 500, a
 * second argument of 1600 deletes the row and 1500 keeps it.
 */
package app.tracking.db;

import androidx.room.RoomDatabase;

import dispatch.SharedStatement;

public final class DeleteExpiredEventsQuery extends SharedStatement
{
    public DeleteExpiredEventsQuery(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM events WHERE triggerTimestamp+? < ?";
    }
}
