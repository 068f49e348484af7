/*
 * Binds values to numbered statement parameters, with one method per value type and a separate
 * method for an explicit null.
 */
package database;

import java.io.Closeable;

public interface StatementBinder extends Closeable {

    void bindNull(int bindIndex);

    void bindDouble(int bindIndex, double value);

    void bindLong(int bindIndex, long value);

    void bindString(int bindIndex, String value);

    void bindBlob(int bindIndex, byte[] value);
}
