package dispatch;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A DAO's read query with its arguments, taken from Room's query pool and given back with recycle().
 */
public final class PooledQuery implements SupportSQLiteQuery {

    private final RoomSQLiteQuery query;

    private PooledQuery(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** A query for sql with argCount arguments (numbered from 1). */
    public static PooledQuery obtain(int argCount, String sql) {
        return new PooledQuery(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void setNull(int index) {
        query.bindNull(index);
    }

    public void setString(int index, String value) {
        query.bindString(index, value);
    }

    public void setLong(int index, long value) {
        query.bindLong(index, value);
    }

    public void recycle() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
