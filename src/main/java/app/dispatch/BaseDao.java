package app.dispatch;

import androidx.room.RoomDatabase;

import database.SupportStatement;
import dispatch.SharedStatement;

/**
 * A DAO's write statement (insert, update) from its SQL: compiled once and shared while nobody holds it.
 */
public abstract class BaseDao extends SharedStatement {

    public BaseDao(final RoomDatabase database) {
        super(database);
    }

    /** The SQL of the statement. */
    public abstract String createSql();

    @Override
    public final String createQuery() {
        return createSql();
    }

    public final SupportStatement acquireStatement() {
        return acquire();
    }

    public final void releaseStatement(final SupportStatement statement) {
        release(statement);
    }
}
