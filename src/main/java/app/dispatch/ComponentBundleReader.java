/*
 * Gathers unrelated callbacks behind one class whose final type field selects the branch in apply
 * and fromBundle. The fromBundle branches restore a clipping configuration, a rating of whichever
 * kind the bundle names, or an ad playback state. As a Mapper it runs an insert statement or turns
 * a throwable into a lock-timeout exception. As a consent SDK callback it logs success, registers
 * the hide listener and publishes the initialised state. The other methods return a registrar's
 * components, return a constant, or call c() on a listener.
 */
package app.dispatch;

import android.os.Bundle;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.firebase.components.ComponentRegistrar;
import com.renvolia.framework.base.consent.AIMConsentEvent;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.util.ArrayList;
import java.util.List;

import function.Mapper;

public final class ComponentBundleReader implements Mapper, persistence.CursorUtils.CursorMapper, com.google.android.exoplayer2.Bundleable.Creator, util.BundleLoader, com.google.android.exoplayer2.drm.c_2.b_2, registry.RegistrarSource, tasks.Continuation, DidomiCallable {
    public final int type;

    @Override
    public final void accept(Object oldValue) {
        com.google.android.exoplayer2.drm.b_2.a_2 c = (com.google.android.exoplayer2.drm.b_2.a_2) oldValue;
        c.c();
    }

    @Override
    public final Object apply(Object o) {
        int type = this.type;
        switch (type) {
            case 0:
                database.SupportStatement statement = (database.SupportStatement) o;
                return statement.executeInsert();
            default:
                // Any type other than 0 treats the input as the cause of a lock timeout and always
                // throws, so this branch never returns a value.
                Throwable c = (Throwable) o;
                transport.Guard guard = persistence.CursorUtils.guard;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", c);
        }
    }

    @Override
    public final List components(ComponentRegistrar instance) {
        return instance.getComponents();
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        int type = this.type;
        switch (type) {
            case 3:
                MediaItem.ClippingConfiguration.Builder parameters = new MediaItem.ClippingConfiguration.Builder();
                // Start defaults to 0 and must be non-negative. End defaults to Long.MIN_VALUE,
                // which the check accepts along with any non-negative end, so only negative ends
                // other than that value fail.
                long startPointMs = bundle.getLong(MediaItem.ClippingConfiguration.keyForField(0), 0L);
                util.Preconditions.check(startPointMs >= 0L);
                parameters.startPositionMs = startPointMs;
                long endPointMs = bundle.getLong(MediaItem.ClippingConfiguration.keyForField(1), Long.MIN_VALUE);
                util.Preconditions.check(endPointMs == Long.MIN_VALUE || endPointMs >= 0L);
                parameters.endPositionMs = endPointMs;
                parameters.relativeToLiveWindow = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(2), false);
                parameters.relativeToDefaultPosition = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(3), false);
                parameters.startsAtKeyFrame = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(4), false);
                return new MediaItem.ClippingProperties(parameters);
            case 4:
                // The rating type under key "0" picks the creator, and the whole bundle is handed
                // on, so each creator rereads its own keys. Types other than 0 to 3 throw,
                // including a missing key, which defaults to -1.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                if (ratingType == 0) {
                    return HeartRating.CREATOR.fromBundle(bundle);
                } else if (ratingType == 1) {
                    return PercentageRating.CREATOR.fromBundle(bundle);
                } else if (ratingType == 2) {
                    return StarRating.CREATOR.fromBundle(bundle);
                } else if (ratingType == 3) {
                    return ThumbRating.CREATOR.fromBundle(bundle);
                }
                throw new IllegalArgumentException("Encountered unknown rating type: " + ratingType);
            default:
                break;
        }

        // A missing ad group list gives zero groups rather than null. Otherwise each element is a
        // Bundle parsed by AdGroup.CREATOR, in order.
        ArrayList adGroupBundles = bundle.getParcelableArrayList(AdPlaybackState.keyForField(1));
        AdPlaybackState.AdGroup[] adGroups;
        if (adGroupBundles == null) {
            adGroups = new AdPlaybackState.AdGroup[0];
        } else {
            adGroups = new AdPlaybackState.AdGroup[adGroupBundles.size()];
            for (int i = 0; i < adGroupBundles.size(); i++) {
                adGroups[i] = (AdPlaybackState.AdGroup) AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) adGroupBundles.get(i));
            }
        }
        long adResumePositionUs = bundle.getLong(AdPlaybackState.keyForField(2), 0L);
        // Content duration defaults to -9223372036854775807, which is Long.MIN_VALUE + 1. The
        // resume position defaults to 0, and the final int also reads as 0 when absent, through
        // getInt.
        long contentDurationUs = bundle.getLong(AdPlaybackState.keyForField(3), -9223372036854775807L);
        int adGroupTimesUsCount = bundle.getInt(AdPlaybackState.keyForField(4));
        return new AdPlaybackState(null, adGroups, adResumePositionUs, contentDurationUs, adGroupTimesUsCount);
    }

    @Override
    public final void call() {
        String[] msg = {"Didomi SDK initialised successfully!"};
        logging.Logger.info(consent.ConsentManager.instance, msg);
        Didomi.Companion.getInstance().addEventListener(consent.ConsentManager.hideListener);
        consent.ConsentManager manager = consent.ConsentManager.instance;
        // The assignment is evaluated before notifyInit is called, so the static initState already
        // reads INITIALISED while listeners are notified.
        manager.notifyInit(consent.ConsentManager.initState = AIMConsentEvent.ConsentInitState.INITIALISED);
    }

    /**
     * Ignores the task and always returns 403.
     */
    @Override
    public final Object then(tasks.Task task) {
        Object marker = com.google.firebase.messaging.l_2.c;
        return 403;
    }

    public ComponentBundleReader(int type) {
        this.type = type;
    }

    @Override
    public final void release() {

    }
}
