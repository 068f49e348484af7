/*
 * Another type-switched callback holder. Its apply reads database or cursor state or encodes a
 * messaging event, and fromBundle restores a percentage rating or a fixed track selection. The
 * remaining methods score codecs and report the app's minimum SDK. Type 1 of apply hands its
 * context rows to EventRecordReader(2), whose default branch turns each row into an event record.
 */
package app.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import function.Mapper;

public final class ContextLoader implements Mapper, persistence.CursorUtils.CursorMapper, com.google.android.exoplayer2.Bundleable.Creator, MediaCodecUtil.ScoreProvider, components.Locator.Callback, transport.ContextProbe {
    public final int type;

    /**
     * Scores codecs whose name starts with OMX.google as 1 and every other codec as 0.
     */
    @Override
    public final int getScore(Object info) {
        MediaCodecInfo c = (MediaCodecInfo) info;
        Pattern PATTERN_HDR = MediaCodecUtil.PROFILE_PATTERN;
        return c.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final Object apply(Object o) {
        int type = this.type;
        switch (type) {
            case 0:
                database.SupportDatabase c = (database.SupportDatabase) o;
                return null;
            case 1:
                SQLiteDatabase db = (SQLiteDatabase) o;
                transport.Guard guard = persistence.CursorUtils.guard;
                // Returns only contexts that at least one event references, each once because of
                // distinct. The reader uses columns 1 to 3 and leaves _id unread.
                Cursor contexts = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                return (List) persistence.CursorUtils.mapCursor(contexts, new EventRecordReader(2));
            case 2:
                Cursor cursor = (Cursor) o;
                transport.Guard guard2 = persistence.CursorUtils.guard;
                // True when the cursor holds at least one row; the cursor position is not moved.
                int count = cursor.getCount();
                return count > 0;
            default:
                com.google.firebase.messaging.reporting.MessagingClientEventExtension message = (com.google.firebase.messaging.reporting.MessagingClientEventExtension) o;
                message.getClass();
                com.google.firebase.encoders.proto.ProtobufEncoder encoder = com.google.firebase.messaging.t_2.a;
                encoder.getClass();
                // The message is written through the protobuf encoder into memory and returned as
                // bytes.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try {
                    encoder.encode(message, output);
                } catch (IOException e) {

                }
                return output.toByteArray();
        }
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        int type = this.type;
        switch (type) {
            case 3:
                // Key "0" must hold 1. Key "1" defaults to -1, which selects the no-argument
                // rating rather than a level of -1.
                int version = bundle.getInt(Integer.toString(0, 36), -1);
                util.Preconditions.check(version == 1);
                float level = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                return level == -1.0f ? new PercentageRating() : new PercentageRating(level);
            default:
                break;
        }
        int firstTrack = bundle.getInt(selection.Selections.Fixed.key(0), -1);
        int[] tracks = bundle.getIntArray(selection.Selections.Fixed.key(1));
        int length = bundle.getInt(selection.Selections.Fixed.key(2), -1);
        // The first track and the length default to -1 when absent, so missing values fail the
        // check. The track array is also required, since getClass throws on null.
        util.Preconditions.check(firstTrack >= 0 && length >= 0);
        tracks.getClass();
        return new selection.Selections.Fixed(tracks, firstTrack, length);
    }

    @Override
    public final String minSdkVersion(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A null ApplicationInfo gives an empty string instead of a number.
        return info != null ? String.valueOf(info.minSdkVersion) : "";
    }

    public ContextLoader(int type) {
        this.type = type;
    }
}
