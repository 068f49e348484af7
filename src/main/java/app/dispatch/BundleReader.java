/*
 * Rebuilds media objects from Android Bundles and answers two fixed queries; the final type field
 * chooses the fromBundle branch. Type 1 restores a MediaMetadata by reading each field from a key
 * formed by writing a small integer in base 36. Every other type builds a PayloadRecord from four
 * keyed values. The apply method ignores type and reports whether the given database is locked by
 * the calling thread, and the frame predicate rejects everything.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;

import function.Mapper;

public final class BundleReader implements Mapper, com.google.android.exoplayer2.Bundleable.Creator, metadata.Component.Creator {
    public final int type;

    /**
     * Rejects every frame, whatever its version or id bytes.
     */
    @Override
    public final boolean accepts(int version, int id0, int id1, int id2, int id3) {
        return false;
    }

    @Override
    public final Object apply(Object o) {
        database.SupportDatabase db = (database.SupportDatabase) o;
        return db.isDbLockedByCurrentThread();
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        int type = this.type;
        switch (type) {
            case 1:
                MediaMetadata.Builder builder = new MediaMetadata.Builder();
                // Text fields are read without a presence check, so a missing key leaves that
                // field null. Keys 0 to 6 in base 36 are the single digits "0" to "6".
                builder.setTitle(bundle.getCharSequence(Integer.toString(0, 36)));
                builder.setArtist(bundle.getCharSequence(Integer.toString(1, 36)));
                builder.setAlbumTitle(bundle.getCharSequence(Integer.toString(2, 36)));
                builder.setAlbumArtist(bundle.getCharSequence(Integer.toString(3, 36)));
                builder.setDisplayTitle(bundle.getCharSequence(Integer.toString(4, 36)));
                builder.setSubtitle(bundle.getCharSequence(Integer.toString(5, 36)));
                builder.setDescription(bundle.getCharSequence(Integer.toString(6, 36)));
                // Artwork bytes sit under key "a" (10 in base 36). They are cloned so the built
                // metadata does not share the bundle's array, and a null array stays null.
                byte[] data = bundle.getByteArray(Integer.toString(10, 36));
                // The picture type under key "t" (29 in base 36) is boxed only when present,
                // because getInt would return 0 for a missing key. Null is passed on as unset.
                Integer numeric = bundle.containsKey(Integer.toString(29, 36)) ? Integer.valueOf(bundle.getInt(Integer.toString(29, 36))) : null;
                builder.setArtworkData(data != null ? (byte[]) data.clone() : null, numeric);
                builder.setArtworkUri((Uri) bundle.getParcelable(Integer.toString(11, 36)));
                builder.setWriter(bundle.getCharSequence(Integer.toString(22, 36)));
                builder.setComposer(bundle.getCharSequence(Integer.toString(23, 36)));
                builder.setConductor(bundle.getCharSequence(Integer.toString(24, 36)));
                builder.setGenre(bundle.getCharSequence(Integer.toString(27, 36)));
                builder.setCompilation(bundle.getCharSequence(Integer.toString(28, 36)));
                builder.setStation(bundle.getCharSequence(Integer.toString(30, 36)));
                // Extras come from key "rs", since 1000 is 27×36+28 and base-36 digits 27 and 28
                // are "r" and "s".
                Bundle extras = bundle.getBundle(Integer.toString(1000, 36));
                builder.setExtras(extras);

                // Ratings are nested bundles parsed by Rating.CREATOR; a present key that holds
                // null is skipped like a missing one.
                if (bundle.containsKey(Integer.toString(8, 36))) {
                    Bundle bd = bundle.getBundle(Integer.toString(8, 36));
                    if (bd != null) {
                        builder.setUserRating((Rating) Rating.CREATOR.fromBundle(bd));
                    }
                }
                if (bundle.containsKey(Integer.toString(9, 36))) {
                    Bundle bd = bundle.getBundle(Integer.toString(9, 36));
                    if (bd != null) {
                        builder.setOverallRating((Rating) Rating.CREATOR.fromBundle(bd));
                    }
                }
                // Each numeric field is set only when its key exists, because getInt returns 0 for
                // an absent key and would turn an unset value into a real zero.
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    builder.setTrackNumber(bundle.getInt(Integer.toString(12, 36)));
                }
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    builder.setTotalTrackCount(bundle.getInt(Integer.toString(13, 36)));
                }
                if (bundle.containsKey(Integer.toString(14, 36))) {
                    builder.setFolderType(bundle.getInt(Integer.toString(14, 36)));
                }
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    builder.setIsPlayable(bundle.getBoolean(Integer.toString(15, 36)));
                }
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    builder.setRecordingYear(bundle.getInt(Integer.toString(16, 36)));
                }
                if (bundle.containsKey(Integer.toString(17, 36))) {
                    builder.setRecordingMonth(bundle.getInt(Integer.toString(17, 36)));
                }
                if (bundle.containsKey(Integer.toString(18, 36))) {
                    builder.setRecordingDay(bundle.getInt(Integer.toString(18, 36)));
                }
                if (bundle.containsKey(Integer.toString(19, 36))) {
                    builder.setReleaseYear(bundle.getInt(Integer.toString(19, 36)));
                }
                if (bundle.containsKey(Integer.toString(20, 36))) {
                    builder.setReleaseMonth(bundle.getInt(Integer.toString(20, 36)));
                }
                if (bundle.containsKey(Integer.toString(21, 36))) {
                    builder.setReleaseDay(bundle.getInt(Integer.toString(21, 36)));
                }
                if (bundle.containsKey(Integer.toString(25, 36))) {
                    builder.setDiscNumber(bundle.getInt(Integer.toString(25, 36)));
                }
                if (bundle.containsKey(Integer.toString(26, 36))) {
                    builder.setTotalDiscCount(bundle.getInt(Integer.toString(26, 36)));
                }
                return builder.build();
            default:
                break;
        }
        // Default branch: the three ints fall back to -1 when absent, and the byte array may be
        // null.
        return new video.PayloadRecord(
                bundle.getInt(video.PayloadRecord.key(0), -1),
                bundle.getInt(video.PayloadRecord.key(1), -1),
                bundle.getInt(video.PayloadRecord.key(2), -1),
                bundle.getByteArray(video.PayloadRecord.key(3)));
    }

    public BundleReader(int type) {
        this.type = type;
    }
}
