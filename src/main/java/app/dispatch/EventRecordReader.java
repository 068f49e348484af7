/*
 * Reads database state or cursor rows. Type 0 reports whether the database is in a transaction,
 * and any other type maps every cursor row to an event record.
 */
package app.dispatch;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

import function.Mapper;

public final class EventRecordReader implements Mapper, com.google.android.material.tabs.e_2.b_2, persistence.CursorUtils.CursorMapper, util.Hooks.Binder {
    public final int type;

    @Override
    public final Object apply(Object o) {
        int type = this.type;
        switch (type) {
            case 0:
                database.SupportDatabase db = (database.SupportDatabase) o;
                return db.inTransaction();
            default:
                break;
        }
        Cursor cursor = (Cursor) o;
        transport.Guard guard = persistence.CursorUtils.guard;
        ArrayList records = new ArrayList();
        while (cursor.moveToNext()) {
            events.EventRecord.Builder builder = events.EventRecords.newBuilder();
            // Column 0 is skipped. Columns 1 to 3 give the name, an encoded priority and an
            // optional payload.
            builder.setName(cursor.getString(1));
            builder.setPriority(priority.PriorityCodes.decode(cursor.getInt(2)));
            String extrasBase64 = cursor.getString(3);
            // A null payload column stays null; otherwise the text is decoded with flag 0, which
            // is Base64.DEFAULT.
            builder.payload = extrasBase64 == null ? null : Base64.decode(extrasBase64, 0);
            records.add(builder.build());
        }
        return records;
    }

    public EventRecordReader(int type) {
        this.type = type;
    }

    @Override
    public final void bind(Object o, util.Sink sink) {
        upload.EventBatch batch = (upload.EventBatch) o;
    }
}
