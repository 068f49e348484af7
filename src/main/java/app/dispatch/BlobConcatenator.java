/*
 * Groups several unrelated callbacks into one class. The final type field picks the behaviour:
 * each interface method reads type and switches on it, and unmatched values fall through to a
 * default branch. As a Mapper it reads a database path, the first long from a cursor, or every
 * blob in a cursor joined into one array. As a Bundleable creator it rebuilds a heart rating, a
 * track group array or a track selection override item. The callback calls D() on a player
 * listener or passes it a timeout-wrapped playback exception, and the continuation ignores its
 * task and returns -1.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.e1_2;
import com.google.android.exoplayer2.j0_2;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

import function.Mapper;

public final class BlobConcatenator implements Mapper, persistence.CursorUtils.CursorMapper, util.Hooks.Callback, com.google.android.exoplayer2.Bundleable.Creator, tasks.Continuation {
    /**
     * Set at construction; selects the branch that every method below takes.
     */
    public final int type;

    @Override
    public final Object apply(Object o) {
        int type = this.type;
        switch (type) {
            case 0:
                database.SupportDatabase db = (database.SupportDatabase) o;
                return db.getPath();
            case 1:
                Cursor page = (Cursor) o;
                transport.Guard guard = persistence.CursorUtils.guard;

                // An empty cursor yields 0L. Otherwise only column 0 of the first row is read, and
                // any later rows are left unread.
                if (!page.moveToNext()) {
                    return 0L;
                }
                return page.getLong(0);
            default:
                break;
        }

        // Default branch: joins column 0 of every row, in cursor order, into one array. The first
        // pass collects the blobs and sums their lengths so the result is sized once; the second
        // copies each blob at a running offset. For example, blobs of 3 and 2 bytes give a 5-byte
        // array with the second copied at offset 3. A cursor with no rows gives an empty array.
        Cursor cursor = (Cursor) o;
        transport.Guard guard = persistence.CursorUtils.guard;
        ArrayList blobs = new ArrayList();
        int total = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            blobs.add(blob);
            total += blob.length;
        }
        byte[] result = new byte[total];
        int pos = 0;
        for (int i = 0; i < blobs.size(); i++) {
            byte[] blob = (byte[]) blobs.get(i);
            System.arraycopy(blob, 0, result, pos, blob.length);
            pos += blob.length;
        }
        return result;
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        int type = this.type;
        switch (type) {
            case 5:
                // Key 0 must hold 0. Key 1 chooses between a rating built from the key-2 boolean
                // and the no-argument rating.
                int version = bundle.getInt(HeartRating.keyForField(0), -1);
                util.Preconditions.check(version == 0);
                boolean durationUnset = bundle.getBoolean(HeartRating.keyForField(1), false);
                if (durationUnset) {
                    return new HeartRating(bundle.getBoolean(HeartRating.keyForField(2), false));
                }
                return new HeartRating();
            case 8:
                List list = util.BundleParsers.parseList(Format.CREATOR, bundle.getParcelableArrayList(Integer.toString(0, 36)), ImmutableList.of());
                return new media.TrackGroupArray((Format[]) list.toArray(new Format[0]));
            default:
                break;
        }

        // The nested track group bundle under key "0" is required: getClass throws
        // NullPointerException when it is missing, before any parsing starts.
        Bundle tga = bundle.getBundle(Integer.toString(0, 36));
        tga.getClass();
        BlobConcatenator groupCreator = media.TrackGroupArray.creator;
        media.TrackGroupArray groups = (media.TrackGroupArray) groupCreator.fromBundle(tga);
        int[] ints = bundle.getIntArray(Integer.toString(1, 36));
        // With no int array under key "1", the single-argument item is built; otherwise the ints
        // are passed on as a List view.
        return ints == null ? new selection.Overrides.Item(groups) : new selection.Overrides.Item(groups, Ints.asList(ints));
    }

    @Override
    public final void invoke(Object o) {
        int type = this.type;
        switch (type) {
            case 3:
                e1_2.b_2 c = (e1_2.b_2) o;
                c.D();
                break;
            default:
                e1_2.b_2 listener = (e1_2.b_2) o;
                int playerValue = j0_2.D;
                listener.d(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
                break;
        }
    }

    @Override
    public final Object then(tasks.Task task) {
        Object marker = com.google.firebase.messaging.l_2.c;
        return -1;
    }

    public BlobConcatenator(int type) {
        this.type = type;
    }
}
