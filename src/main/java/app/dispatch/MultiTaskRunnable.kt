/*
 * Runs one of several unrelated deferred actions, chosen by the integer kind. Each branch casts
 * first and second to the types it needs and hands them to a private helper. Instances are built
 * with a kind and two arguments, then posted or scheduled as a Runnable. The carousel branch posts
 * a new instance of itself, so it repeats until its handler's pending callbacks are cleared. A
 * kind paired with the wrong argument types fails with ClassCastException when run.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.util.SparseArray

import androidx.viewpager2.widget.ViewPager2

import banner.BannerCarouselAdapter
import com.google.android.gms.tasks.TaskCompletionSource as CompletionSource
import com.google.android.exoplayer2.audio.a_2
import com.google.android.exoplayer2.drm.b_2
import com.google.android.exoplayer2.p0_2
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.MaskingMediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.j_2
import com.google.android.exoplayer2.source.n_2
import com.google.android.exoplayer2.source.o_2
import com.google.firebase.messaging.p_2
import com.swrve.sdk.SwrveParts
import com.swrve.sdk.SwrveTrackingState
import com.swrve.sdk.c0_2
import com.swrve.sdk.h0_2
import com.swrve.sdk.j0_2
import com.swrve.sdk.m0_2
import com.swrve.sdk.t_2

import com.google.android.exoplayer2.decoder.DecoderCounters as DecoderStats
import app.feed.http.CachingHttpFeed
import inject.LateBoundProvider
import logging.Logger
import okhttp3.e_2
import provider.ValueProvider
import com.google.android.exoplayer2.extractor.SeekMap as SeekMapping

import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * What first and second mean depends entirely on kind. Only kind 6 accepts a null second, because
 * every other branch casts to a non-null type and fails on null.
 */
class MultiTaskRunnable(val first: Any?, val kind: Int, val second: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Matching is by exact value, so every kind not listed, including negative values, takes
        // the HTTP timeout branch.
        when(kind) {
            0 -> {
                first as TaskOwner
                ArrayList<Any>(0)
                throw NullPointerException()
            }

            1 -> {
                val adapter: BannerCarouselAdapter = first as BannerCarouselAdapter
                val viewPager: ViewPager2 = second as ViewPager2

                scrollToNextPage(adapter, viewPager)
            }

            2 -> {
                val dispatcher: a_2.a_3 = first as a_2.a_3
                val counters: DecoderStats = second as DecoderStats

                reportDecoderCounters(dispatcher, counters)
            }

            3 -> {
                val eventInfo: b_2.a_2 = first as b_2.a_2
                val session: b_2 = second as b_2

                forwardDrmEvent(eventInfo, session)
            }

            4 -> {
                val period: n_2 = first as n_2
                val seekMap: SeekMapping = second as SeekMapping

                applySeekMap(period, seekMap)
            }

            5 -> {
                val listener: MaskingMediaPeriod.PrepareListener = first as MaskingMediaPeriod.PrepareListener
                val periodId: MediaSource.MediaPeriodId = second as MediaSource.MediaPeriodId

                notifyAdsLoader(listener, periodId)
            }

            6 -> {
                val provider: LateBoundProvider<Any?> = first as LateBoundProvider<Any?>
                val source: ValueProvider<Any?>? = second as ValueProvider<Any?>?

                provideOnce(provider, source)
            }

            7 -> {
                val task: p_2 = first as p_2
                val completion: CompletionSource<Any?> = second as CompletionSource<Any?>

                completeTask(task, completion)
            }

            8 -> {
                val sdk: t_2 = first as t_2
                val activity: Activity = second as Activity

                startSdk(sdk, activity)
            }

            else -> {
                val call: okhttp3.Call = first as okhttp3.Call
                val feed: CachingHttpFeed = second as CachingHttpFeed

                cancelOnTimeout(call, feed)
            }
        }
    }

    /**
     * Every pending callback and message on the adapter's handler is removed first, so chains
     * queued by earlier posts do not pile up before a new one is posted.
     */
    private fun scrollToNextPage(adapter: BannerCarouselAdapter, viewPager: ViewPager2) {
        adapter.autoScrollHandler.removeCallbacksAndMessages(null)

        // Handles automatic page scrolling on the carousel.
        if (adapter.pageCount() != 0) {
            // The modulo wraps the last page to the first: with 3 pages and current item 2, (2 +
            // 1) % 3 gives 0. The non-zero page check above also keeps this from dividing by zero.
            viewPager.setCurrentItem((viewPager.currentItem + 1) % adapter.pageCount())

            // The next kind-1 run is posted only inside the non-empty branch, so an empty carousel
            // ends the chain, and the delay is 8000 ms.
            adapter.autoScrollHandler?.postDelayed(MultiTaskRunnable(adapter, 1, viewPager), 8000L)
        }
    }

    private fun reportDecoderCounters(dispatcher: a_2.a_3, counters: DecoderStats) {
        synchronized(counters) {}
        val listener: a_2 = dispatcher.b
        listener.C(counters)
    }

    private fun forwardDrmEvent(eventInfo: b_2.a_2, session: b_2) {
        session.V(eventInfo.a, eventInfo.b)
    }

    /**
     * The given seek map is stored only when s is null; otherwise an unseekable map is stored in
     * its place, while A still takes the given map's duration.
     */
    private fun applySeekMap(period: n_2, seekMap: SeekMapping) {
        period.z = if (period.s == null) seekMap else SeekMapping.Unseekable(-9223372036854775807L)

        period.A = seekMap.durationUs

        // This is true only when G is -1 and the duration equals the constant used above. For
        // example, G = 5000 gives false whatever the duration, and C then becomes 1 instead of 7.
        val isDynamic = period.G == -1L && seekMap.durationUs == -9223372036854775807L
        period.B = isDynamic

        period.C = if (isDynamic) 7 else 1

        (period.h as o_2).y(period.A, seekMap.isSeekable(), period.B)

        // Here z() is a method call, separate from the z field assigned above, and it runs only
        // while w is false.
        if (!period.w) period.z()
    }

    private fun notifyAdsLoader(listener: MaskingMediaPeriod.PrepareListener, periodId: MediaSource.MediaPeriodId) {
        listener.onPrepareComplete(periodId)
    }

    /**
     * The delegate must still be NOT_PROVIDED. Under the provider lock, the pending handler is
     * taken and cleared and source is installed. The handler is then called outside the lock, so a
     * registered handler is taken only once per provider. A null source is stored and passed on
     * unchanged.
     */
    private fun provideOnce(provider: LateBoundProvider<Any?>, source: ValueProvider<Any?>?) {
        if (provider.delegate !== LateBoundProvider.NOT_PROVIDED) {
            throw IllegalStateException("provide() can be called only once.")
        }
        var handler: DeferredHandler<Any?>? = null
        synchronized(provider) {
            handler = provider.handler
            provider.handler = null
            provider.delegate = source
        }
        // handler is null when none was registered, and then nothing further happens.
        handler?.handle(source)
    }

    /**
     * Any Exception thrown by a() completes the source with that failure instead of propagating.
     * Errors are not caught.
     */
    private fun completeTask(task: p_2, completion: CompletionSource<Any?>) {
        try {
            completion.setResult(task.a())
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    /**
     * Runs only when L is true and K is false. K is set to true before the init steps and is never
     * reset on failure, so later calls skip initialisation.
     */
    private fun startSdk(sdk: t_2, activity: Activity) {
        if (sdk.L && !sdk.K) {
            synchronized(sdk) {
                if (sdk.h.b() == SwrveTrackingState.EVENT_SENDING_PAUSED) {
                    sdk.K = false
                }
                // Tracking is set to ON both in memory and in persistent storage before any init
                // step runs.
                val trackingState = sdk.h
                val state = SwrveTrackingState.ON
                trackingState.f = state
                SwrveParts.Tracking.saveTrackingState(trackingState.a, state)
                m0_2.e("SwrveSDK: trackingState is set to: %s", state)
                sdk.L = true
                if (!sdk.K) {
                    sdk.K = true
                    // Any exception in the sequence below is caught and logged. Steps that already
                    // ran are not undone.
                    try {
                        val userId = sdk.h.c()
                        sdk.M = Date()
                        sdk.n = Date().time
                        sdk.C = true
                        // A new single-thread scheduler runs a kind-4 PlayerStateRunnable once,
                        // after the configured delay in milliseconds, and the service itself is
                        // passed to that runnable.
                        val service = Executors.newSingleThreadScheduledExecutor()
                        service.schedule(PlayerStateRunnable(sdk, 4, service), sdk.j.n.d.toLong(), TimeUnit.MILLISECONDS)
                        sdk.B = SparseArray()
                        sdk.o0(activity)
                        sdk.s0()
                        sdk.a_9.get()
                        sdk.h0()
                        if (sdk.v == null) {
                            sdk.v = p0_2(11)
                        }
                        sdk.K(userId)
                        sdk.j!!
                        sdk.k = c0_2(sdk)
                        sdk.v0()
                        // n is overwritten with the current time plus m, replacing the timestamp
                        // set a few steps earlier.
                        sdk.n = Date().time + sdk.m
                        sdk.p0()
                        // Mode 0 is private preferences. A stored referrer id is sent once as a
                        // user update and then removed, so a later init does not resend it.
                        val sharedPreferences = activity.getSharedPreferences("swrve_prefs", 0)
                        val referrerId = sharedPreferences.getString("swrve.referrer_id", null)
                        if (!h0_2.q(referrerId)) {
                            val attributes = HashMap<String, String?>()
                            attributes["swrve.referrer_id"] = referrerId
                            m0_2.e("Received install referrer, so sending userUpdate:%s", attributes)
                            sdk.l(attributes)
                            sharedPreferences.edit().remove("swrve.referrer_id").apply()
                        }
                        sdk.C(sdk.a_9.get() as Context?)
                        val sessionToken = sdk.h.a()
                        sdk.W(j0_2(sdk, userId, sdk, sessionToken))
                        // A missing language or app store aborts the rest of init through the
                        // catch below.
                        if (h0_2.q(sdk.i_2)) {
                            m0_2.c("Language needed to use in-app messages")
                            throw IllegalArgumentException("Language needed to use in-app messages")
                        }
                        if (h0_2.q(sdk.j.e)) {
                            m0_2.c("App store needed to use in-app messages")
                            throw IllegalArgumentException("App store needed to use in-app messages")
                        }
                        sdk.J(userId)
                        sdk.j.n
                        sdk.F = sdk.k0()
                        sdk.I(userId)
                        sdk.j!!
                        // The flush frequency defaults to 60000 and the delay to 5000 when they
                        // are not stored. The delay is read through c's context rather than the
                        // activity.
                        sdk.D = sharedPreferences.getInt("swrve_cr_flush_frequency", 60000)
                        sdk.E = (sdk.c.get() as Context).getSharedPreferences("swrve_prefs", 0)
                            .getInt("swrve_cr_flush_delay", 5000)
                        sdk.G = sdk.o.b(userId, "swrve.etag")
                        sdk.V(true)
                        sdk.i0()
                        m0_2.e("Init finished")
                    } catch (e: Exception) {
                        m0_2.d(e, "Swrve init failed")
                    }
                }
            }
        }
    }

    /**
     * The call is cancelled only if it is not already cancelled. The log reports the request's
     * retryDelay as the timeout in ms.
     */
    private fun cancelOnTimeout(call: okhttp3.Call, feed: CachingHttpFeed) {
        if (!call.isCanceled()) {
            // getRequest() must return a FeedRequest, or this cast throws before the call is
            // cancelled.
            val config = feed.getRequest() as app.feed.http.FeedRequest
            Logger.log(feed, config.name, "Request timeout :- " + config.retryDelay + "ms")
            call.cancel()
        }
    }
}
