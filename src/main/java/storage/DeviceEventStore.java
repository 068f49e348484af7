package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norrilor.serendipity.internal.storage.model.ContainerDeviceEvent;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import security.DatabaseNameResolver;

/** The device (battery) events the SDK records, in an encrypted database. */
public final class DeviceEventStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cvc_device_events.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "device_event_table";
    private static final String[] COLUMNS = {"battery_health", "battery_status", "battery_voltage",
            "battery_percentage", "battery_temperature", "timestamp", "offset"};

    private final String passphrase;

    public DeviceEventStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.passphrase = (String) DatabaseNameResolver.resolve(context).first;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, battery_health integer, "
                + "battery_status integer, battery_voltage integer, battery_percentage integer, "
                + "battery_temperature real, timestamp integer default 0, offset integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(ContainerDeviceEvent event) {
        ContentValues values = new ContentValues();
        values.put("battery_health", event.getBatteryHealth());
        values.put("battery_status", event.getBatteryStatus());
        values.put("battery_voltage", event.getBatteryVoltage());
        values.put("battery_percentage", event.getBatteryPercentage());
        values.put("battery_temperature", event.getBatteryTemperature());
        values.put("timestamp", event.getTimestamp());
        values.put("offset", event.getOffset());
        SQLiteDatabase db = getWritableDatabase(passphrase);
        try {
            db.insert(TABLE, null, values);
        } finally {
            db.close();
        }
    }

    /** The events between two times, oldest first. */
    public List<ContainerDeviceEvent> query(long fromTime, long toTime) {
        List<ContainerDeviceEvent> events = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(passphrase);
        try {
            Cursor cursor = db.query(TABLE, COLUMNS, "timestamp BETWEEN ? AND ?",
                    new String[]{Long.toString(fromTime), Long.toString(toTime)}, null, null, "timestamp ASC");
            try {
                while (cursor.moveToNext()) {
                    events.add(new ContainerDeviceEvent(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                            cursor.getInt(3), cursor.getDouble(4), cursor.getLong(5), cursor.getLong(6)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return events;
    }
}
