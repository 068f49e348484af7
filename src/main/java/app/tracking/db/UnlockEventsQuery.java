/*
 * Supplies the statement that sets lockedTimestamp back to 0 on every event with a positive value,
 * so those events count as unlocked again.
 */
package app.tracking.db;

import androidx.room.RoomDatabase;

import dispatch.SharedStatement;

public final class UnlockEventsQuery extends SharedStatement
{
    public UnlockEventsQuery(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "UPDATE events SET lockedTimestamp=0 WHERE lockedTimestamp>0";
    }
}
