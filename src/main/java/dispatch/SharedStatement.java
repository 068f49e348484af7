package dispatch;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import database.SupportStatement;

/**
 * A write statement of a DAO (delete, update) compiled once and handed out again while nobody holds it.
 * acquire() gives the statement to bind and run; release() hands it back.
 */
public abstract class SharedStatement {

    protected final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SupportStatement shared;

    public SharedStatement(final RoomDatabase database) {
        this.database = database;
    }

    /** The SQL of the statement. */
    public abstract String createQuery();

    private SupportStatement compile() {
        return new CompiledStatement(database.compileStatement(createQuery()));
    }

    public SupportStatement acquire() {
        database.assertNotMainThread();
        if (inUse.compareAndSet(false, true)) {
            if (shared == null) {
                shared = compile();
            }
            return shared;
        }
        // The shared one is busy: this caller gets its own
        return compile();
    }

    public void release(final SupportStatement statement) {
        if (statement == shared) {
            inUse.set(false);
        }
    }

    /**
     * A statement compiled by the Room database, seen through the project's statement interface.
     */
    public static final class CompiledStatement implements SupportStatement {
        private final SupportSQLiteStatement statement;

        public CompiledStatement(final SupportSQLiteStatement statement) {
            this.statement = statement;
        }

        @Override
        public int executeUpdateDelete() {
            return statement.executeUpdateDelete();
        }

        @Override
        public long executeInsert() {
            return statement.executeInsert();
        }

        @Override
        public void bindNull(final int bindIndex) {
            statement.bindNull(bindIndex);
        }

        @Override
        public void bindDouble(final int bindIndex, final double value) {
            statement.bindDouble(bindIndex, value);
        }

        @Override
        public void bindLong(final int bindIndex, final long value) {
            statement.bindLong(bindIndex, value);
        }

        @Override
        public void bindString(final int bindIndex, final String value) {
            statement.bindString(bindIndex, value);
        }

        @Override
        public void bindBlob(final int bindIndex, final byte[] value) {
            statement.bindBlob(bindIndex, value);
        }

        @Override
        public void close() throws IOException {
            statement.close();
        }
    }
}
