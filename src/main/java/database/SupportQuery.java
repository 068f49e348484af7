/*
 * Pairs an SQL string with the code that binds its arguments to a prepared program.
 */
package database;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SupportQuery {

    String getSql();

    void bindTo(SupportSQLiteProgram binder);
}
