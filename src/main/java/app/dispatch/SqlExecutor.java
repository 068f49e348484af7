/*
 * Runs one SQL statement with bound arguments against the given database and returns null. Both
 * values are fixed at construction and cast when applied.
 */
package app.dispatch;

import function.Mapper;

public final class SqlExecutor implements Mapper, util.Hooks.Callback {
    public final Object sql;
    public final Object bindArgs;

    @Override
    public final Object apply(Object o) {
        database.SupportDatabase db = (database.SupportDatabase) o;
        db.execSQLWithArgs((String) sql, (Object[]) bindArgs);
        return null;
    }

    @Override
    public final void invoke(Object o) {
        upload.EventBatch c = (upload.EventBatch) o;
    }

    public SqlExecutor(Object sql, Object bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }
}
