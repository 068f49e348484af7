/*
 * Placeholder open helper: getDelegate returns null, and each other method throws
 * NullPointerException through throw null. The nested abstract classes leave their interfaces
 * unimplemented, apart from the connection's close, which throws the same way.
 */
package app.dispatch;

import java.io.IOException;

public final class StubSupportDatabase implements database.SupportOpenHelper, DatabaseDelegateProvider {
    @Override
    public final database.SupportOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final database.SupportDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    public abstract static class StubConnection implements database.SupportDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }

    public abstract static class StubStatement implements database.SupportStatement {
    }
}
