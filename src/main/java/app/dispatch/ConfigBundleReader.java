/*
 * Restores media and track-selection objects from Bundles, with the final type field choosing the
 * fromBundle branch. Nested bundles are handed to other creators, including the shared
 * TrackGroupArray creator held in media.TrackGroupArray.creator. Outside fromBundle, apply runs an
 * update-or-delete statement, accepts matches two frame ids, and call logs a consent SDK failure
 * and publishes the error state.
 */
package app.dispatch;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.s1_2;
import com.google.common.collect.ImmutableList;
import com.renvolia.framework.base.consent.AIMConsentEvent;

import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.util.List;

import function.Mapper;

public final class ConfigBundleReader implements Mapper, com.google.android.exoplayer2.Bundleable.Creator, metadata.Component.Creator, DidomiCallable {
    public final int type;

    /**
     * With version 2 the fourth id byte is not checked, so ids 67, 79, 77 followed by any value
     * match.
     */
    @Override
    public final boolean accepts(int version, int id0, int id1, int id2, int id3) {
        ConfigBundleReader predicate = extractor.HeaderReader.framePredicate;
        // Accepts "COMM" and "MLLT" frames; in version 2 the three-letter "COM" and "MLL" ids.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2);
    }

    @Override
    public final Object apply(Object o) {
        database.SupportStatement statement = (database.SupportStatement) o;
        return statement.executeUpdateDelete();
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        BlobConcatenator trackGroupCreator = media.TrackGroupArray.creator;
        int type = this.type;
        switch (type) {
            case 2:
                // getString with a default returns "" for a missing or null value, so the media id
                // is never null here.
                String messageType = bundle.getString(Integer.toString(0, 36), "");
                messageType.getClass();
                Bundle mediaArgsBundle = bundle.getBundle(Integer.toString(1, 36));
                // Each nested bundle under keys "1" to "3" is optional; a missing one falls back
                // to the library's UNSET or EMPTY constant instead of being parsed.
                MediaItem.LiveConfiguration mediaItem = mediaArgsBundle == null ? MediaItem.LiveConfiguration.UNSET : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.CREATOR.fromBundle(mediaArgsBundle);
                Bundle dwBundle = bundle.getBundle(Integer.toString(2, 36));
                MediaMetadata deliveryConfig = dwBundle == null ? MediaMetadata.EMPTY : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(dwBundle);
                Bundle cpBundle = bundle.getBundle(Integer.toString(3, 36));
                MediaItem.ClippingProperties configProperties = cpBundle == null ? MediaItem.ClippingProperties.UNSET : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.CREATOR.fromBundle(cpBundle);
                return new MediaItem.Builder().setMediaId(messageType).setClippingConfiguration(configProperties).setLiveConfiguration(mediaItem).setMediaMetadata(deliveryConfig).build();
            case 4:
                Bundle groupsBundle = bundle.getBundle(s1_2.a_2.a(0));
                media.TrackGroupArray groups = (media.TrackGroupArray) util.BundleParsers.readBundleable(trackGroupCreator, groupsBundle);
                // A null track group array throws NullPointerException here, before the defaults
                // below are sized from its length.
                groups.getClass();
                int[] tracks = bundle.getIntArray(s1_2.a_2.a(1));
                // Missing support values and a missing mask default to zero-filled and
                // false-filled arrays with one entry per group; for example, three groups give
                // {0,0,0} and three falses. A missing group index defaults to -1.
                int[] trackSupport = com.google.common.base.MoreObjects.firstNonNull(tracks, new int[groups.length]);
                int groupIndex = bundle.getInt(s1_2.a_2.a(2), -1);
                boolean[] mask = com.google.common.base.MoreObjects.firstNonNull(bundle.getBooleanArray(s1_2.a_2.a(3)), new boolean[groups.length]);
                return new s1_2.a_2(groups, trackSupport, groupIndex, mask);
            case 7:
                media.TrackGroupList emptyGroups = media.TrackGroupList.EMPTY;
                // The list under key "0" is parsed with the track group creator, and an empty
                // immutable list is passed as the fallback.
                List list = util.BundleParsers.parseList(trackGroupCreator, bundle.getParcelableArrayList(Integer.toString(0, 36)), ImmutableList.of());
                return new media.TrackGroupList((media.TrackGroupArray[]) list.toArray(new media.TrackGroupArray[0]));
            default:
                break;
        }
        selection.ClipConfig empty = selection.ClipConfig.EMPTY;
        // Default branch: ClipConfig.Builder reads the bundle itself, and the config is built from
        // that builder.
        selection.ClipConfig.Builder configBuilder = new selection.ClipConfig.Builder(bundle);
        return new selection.ClipConfig(configBuilder);
    }

    @Override
    public final void call() {
        String[] messages = {"Error initialising the Didomi SDK"};
        logging.Logger.error(consent.ConsentManager.instance, messages);
        consent.ConsentManager manager = consent.ConsentManager.instance;
        // initState is set to ERROR before notifyInit runs, so listeners that read the static
        // state see the failure.
        manager.notifyInit(consent.ConsentManager.initState = AIMConsentEvent.ConsentInitState.ERROR);
    }

    public ConfigBundleReader(int type) {
        this.type = type;
    }
}
