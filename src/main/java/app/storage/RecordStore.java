package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Upload records by id and whether the server took them; an upload marks its records sent or not.
 */
public final class RecordStore extends SQLiteOpenHelper {

    private static final String TABLE = "records";

    public RecordStore(Context context) {
        super(context, "norrilor_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY, sent INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Marks the records ids sent (or not), adding those not known yet. */
    public void updateStatus(List<String> ids, boolean sent) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.beginTransaction();
            try {
                for (String id : ids) {
                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    values.put("sent", sent ? 1 : 0);
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
