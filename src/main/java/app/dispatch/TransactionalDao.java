/*
 * Base DAO whose write methods take a statement from BaseDao, let the subclass bind the entity,
 * and execute the statement. The statement is returned in a finally block, so it is released even
 * when binding or execution throws.
 */
package app.dispatch;

import androidx.room.RoomDatabase;

public abstract class TransactionalDao<T> extends BaseDao {
    public TransactionalDao(RoomDatabase db) { super(db); }

    public final void insert(T entity) {
        database.SupportStatement stmt = acquireStatement();
        try {
            bind(stmt, entity);
            stmt.executeUpdateDelete();
        } finally { 
            releaseStatement(stmt); 
        }
    }

    public final void update(T entity) {
        database.SupportStatement stmt = acquireStatement();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            releaseStatement(stmt);
        }
    }

    public abstract void bind(database.SupportStatement stmt, T entity);
}
