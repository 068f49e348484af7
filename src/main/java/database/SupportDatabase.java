/*
 * Declares a database handle covering transactions, SQL execution with or without bound arguments,
 * and queries built from a SupportQuery. It also covers compiled SupportStatement objects and
 * checks on path, open state and locking.
 */
package database;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

    void beginTransaction();

    void setTransactionSuccessful();

    List<Pair<String, String>> getAttachedDbs();

    void execSQL(String sql) throws SQLException;

    /**
     * The SupportQuery supplies its own SQL and binds its own arguments.
     */
    Cursor query(SupportQuery query);

    SupportStatement compileStatement(String sql);

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    String getPath();

    boolean isOpen();

    void endTransaction();

    void execSQLWithArgs(String sql, Object[] bindArgs) throws SQLException;

    void beginTransactionNonExclusive();
}
