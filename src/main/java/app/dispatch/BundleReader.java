package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;

import function.Mapper;

public final class BundleReader implements Mapper, com.google.android.exoplayer2.Bundleable.Creator, metadata.Component.Creator {
    public final int type;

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
                builder.title = bundle.getCharSequence(MediaMetadata.keyForField(0));
                builder.artist = bundle.getCharSequence(MediaMetadata.keyForField(1));
                builder.albumTitle = bundle.getCharSequence(MediaMetadata.keyForField(2));
                builder.albumArtist = bundle.getCharSequence(MediaMetadata.keyForField(3));
                builder.displayTitle = bundle.getCharSequence(MediaMetadata.keyForField(4));
                builder.subtitle = bundle.getCharSequence(MediaMetadata.keyForField(5));
                builder.description = bundle.getCharSequence(MediaMetadata.keyForField(6));
                builder.mediaUri = (Uri) bundle.getParcelable(MediaMetadata.keyForField(7));
                byte[] data = bundle.getByteArray(MediaMetadata.keyForField(10));
                Integer numeric = bundle.containsKey(MediaMetadata.keyForField(29)) ? Integer.valueOf(bundle.getInt(MediaMetadata.keyForField(29))) : null;
                builder.artworkData = data != null ? (byte[]) data.clone() : null;
                builder.artworkDataType = numeric;
                builder.artworkUri = (Uri) bundle.getParcelable(MediaMetadata.keyForField(11));
                builder.writer = bundle.getCharSequence(MediaMetadata.keyForField(22));
                builder.composer = bundle.getCharSequence(MediaMetadata.keyForField(23));
                builder.conductor = bundle.getCharSequence(MediaMetadata.keyForField(24));
                builder.genre = bundle.getCharSequence(MediaMetadata.keyForField(27));
                builder.compilation = bundle.getCharSequence(MediaMetadata.keyForField(28));
                builder.station = bundle.getCharSequence(MediaMetadata.keyForField(30));
                Bundle extras = bundle.getBundle(MediaMetadata.keyForField(1000));
                builder.extras = extras;

                if (bundle.containsKey(MediaMetadata.keyForField(8))) {
                    Bundle bd = bundle.getBundle(MediaMetadata.keyForField(8));
                    if (bd != null) {
                        builder.userRating = (Rating) Rating.CREATOR.fromBundle(bd);
                    }
                }
                if (bundle.containsKey(MediaMetadata.keyForField(9))) {
                    Bundle bd = bundle.getBundle(MediaMetadata.keyForField(9));
                    if (bd != null) {
                        builder.overallRating = (Rating) Rating.CREATOR.fromBundle(bd);
                    }
                }
                if (bundle.containsKey(MediaMetadata.keyForField(12))) {
                    builder.trackNumber = bundle.getInt(MediaMetadata.keyForField(12));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(13))) {
                    builder.totalTrackCount = bundle.getInt(MediaMetadata.keyForField(13));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(14))) {
                    builder.folderType = bundle.getInt(MediaMetadata.keyForField(14));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(15))) {
                    builder.isPlayable = bundle.getBoolean(MediaMetadata.keyForField(15));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(16))) {
                    builder.recordingYear = bundle.getInt(MediaMetadata.keyForField(16));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(17))) {
                    builder.recordingMonth = bundle.getInt(MediaMetadata.keyForField(17));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(18))) {
                    builder.recordingDay = bundle.getInt(MediaMetadata.keyForField(18));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(19))) {
                    builder.releaseYear = bundle.getInt(MediaMetadata.keyForField(19));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(20))) {
                    builder.releaseMonth = bundle.getInt(MediaMetadata.keyForField(20));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(21))) {
                    builder.releaseDay = bundle.getInt(MediaMetadata.keyForField(21));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(25))) {
                    builder.discNumber = bundle.getInt(MediaMetadata.keyForField(25));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(26))) {
                    builder.totalDiscCount = bundle.getInt(MediaMetadata.keyForField(26));
                }
                return new MediaMetadata(builder);
            default:
                break;
        }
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
