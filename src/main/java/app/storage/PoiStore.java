package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Raw POI payloads (and failed POI calls) kept by type until the next sync clears them.
 */
public final class PoiStore extends SQLiteOpenHelper {

    private static final String TABLE = "poi_payloads";

    public PoiStore(Context context) {
        super(context, "norrilor_poi_payloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, payload TEXT, created INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insertPoi(int type, String payload) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("payload", payload);
        values.put("created", System.currentTimeMillis());
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(TABLE, null, values);
        }
    }

    public void clearPois() {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(TABLE, null, null);
        }
    }
}
