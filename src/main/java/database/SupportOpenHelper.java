/*
 * Declares a helper that opens a named database. A Factory creates it from a Configuration2, which
 * bundles the context, name, lifecycle Callback and a no-backup flag. The Callback carries a
 * version number and the create, configure, open, upgrade and downgrade hooks, plus a static
 * method that deletes a database file.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface SupportOpenHelper extends Closeable {

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    SupportDatabase getWritableDatabase();

    interface Factory {
        SupportOpenHelper create(Configuration2 configuration);
    }

    final class Configuration2 {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackup;

        public Configuration2(Context context, String name, Callback callback, boolean useNoBackup) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackup = useNoBackup;
        }
    }

    abstract class Callback {

        /**
         * The version is set once at construction and cannot change afterwards.
         */
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onConfigure();

        public abstract void onOpen(SupportSQLiteDatabase db);

        public abstract void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        // In-memory and unnamed databases have no file to delete; failures are ignored.
        public static void deleteDatabase(String path) {
            // Skips ":memory:" in any letter case, and paths that are empty or all whitespace; for
            // example, "  " trims to length 0 and is skipped.
            if (!path.equalsIgnoreCase(":memory:") && path.trim().length() != 0) {
                try {
                    SQLiteDatabase.deleteDatabase(new File(path));
                } catch (Exception e) {
                }
            }
        }
    }
}
