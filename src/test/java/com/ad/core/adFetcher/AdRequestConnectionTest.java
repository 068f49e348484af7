package com.ad.core.adFetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.ad.core.AdSDK;
import com.ad.core.adManager.AdManager;
import com.ad.core.module.AdDataForModules;
import com.bellavex.AppStart;
import com.obleno.common.SDKError;
import com.obleno.common.analytics.AnalyticsConnector;
import com.obleno.common.analytics.AnalyticsEvent;
import com.obleno.sdk.OblenoSDK;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ads: a VAST pre-roll behind a wrapper is requested from the ad server, parsed into an ad manager holding the inline
 * ad, and played; its impressions (the wrapper's and the inline ad's) and its start tracking are fired, as the SDK's
 * analytics report them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestConnectionTest {

    /** What the SDK's analytics report: "fire-impression", "fire-tracking:start", … */
    private final List<String> reported = new CopyOnWriteArrayList<>();
    private final AtomicReference<AdManager> manager = new AtomicReference<>();
    private final AtomicReference<Error> error = new AtomicReference<>();

    /** The SDK's analytics keep their connectors weakly. */
    private final AnalyticsConnector analytics = new AnalyticsConnector() {
        @Override
        public void onLog(AnalyticsEvent event) {
            reported.add(event.getId() + (event.getId().equals("fire-tracking") ? ":" + event.getMetadata().get("event") : ""));
        }

        @Override
        public void onSend() {
        }
    };

    @Before
    public void startTheSdk() {
        // as the app's ad player starts the SDK
        OblenoSDK.INSTANCE.initialize(RuntimeEnvironment.getApplication(), "", "");
        AdSDK.INSTANCE.getAnalytics().add(analytics);
    }

    private void request(String path) throws InterruptedException {
        AdRequest request = new AdRequest.Builder().withUrlString(AppStart.feeds() + path).build();
        new AdRequestConnection(request).requestAds(null, (adManager, e) -> {
            manager.set(adManager);
            error.set(e);
            return Unit.INSTANCE;
        });
        idleUntil(() -> manager.get() != null || error.get() != null);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private long count(String report) {
        return reported.stream().filter(report::equals).count();
    }

    @Test
    public void aWrappedPrerollIsFetchedAndPlayedWithItsImpressionsAndStart() throws InterruptedException {
        request("ads/vast/preroll.xml");
        assertNull("the request failed", error.get());
        AdManager ads = manager.get();
        assertNotNull("no ad manager", ads);
        assertEquals(1, ads.getAds().size());
        AdDataForModules ad = (AdDataForModules) ads.getAds().get(0);
        assertEquals("preroll-1", ad.getId());
        assertEquals(AppStart.feeds() + "ads/media/preroll.wav", ad.getMediaUrlString());
        assertEquals("the inline ad's impression and the wrapper's", 2, ad.impressions().size());

        // the SDK's own ad player (ExoPlayer) plays the served media file
        ads.prepare();
        ads.play();
        idleUntil(() -> count("fire-impression") == 2 && count("fire-tracking:start") == 2);
        assertEquals(reported.toString(), 2, count("fire-impression"));
        assertEquals(reported.toString(), 2, count("fire-tracking:start"));
    }

    @Test
    public void anAdsProgressTrackingsFireAtTheirOffsets() throws InterruptedException {
        request("ads/vast/progress.xml");
        AdManager ads = manager.get();
        assertNotNull("no ad manager", ads);
        assertEquals(Double.valueOf(1.0), ((AdDataForModules) ads.getAds().get(0)).getDuration());

        // one at a time offset (00:00:00.200), one at a percentage (40%)
        ads.prepare();
        ads.play();
        idleUntil(() -> count("fire-tracking:progress") == 2);
        assertEquals(reported.toString(), 2, count("fire-tracking:progress"));
    }

    @Test
    public void aDocumentWithoutAnAdOrNotVastGivesTheSdksError() throws InterruptedException {
        request("ads/vast/empty.xml");
        assertNull(manager.get());
        assertEquals(SDKError.SDKErrorCode.NO_ADS, ((SDKError) error.get()).getSdkErrorCode());

        error.set(null);
        request("startup/config.xml");
        assertNull(manager.get());
        assertEquals(SDKError.SDKErrorCode.PARSING_ERROR, ((SDKError) error.get()).getSdkErrorCode());
    }
}
