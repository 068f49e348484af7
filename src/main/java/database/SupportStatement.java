/*
 * A compiled statement whose parameters are bound and which then runs as either an update/delete
 * or an insert.
 */
package database;

public interface SupportStatement extends StatementBinder {

    int executeUpdateDelete();

    long executeInsert();
}
