/*
 * Runs one of several unrelated jobs on a Runnable, choosing the job from an integer kind and
 * three untyped arguments. run() casts the arguments to the types that kind expects and hands them
 * to one private handler. The handlers update a playback analytics period queue, reset MParticle,
 * filter a Swrve asset download set against a download limit, persist signed JSON entries, or
 * forward a view to g0_2.d. Nothing is shared between runs: each handler only reads and changes
 * the objects it was given.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.os.HandlerThread
import android.view.View

import analytics.PlaybackAnalytics
import com.google.android.exoplayer2.source.j_2
import com.google.android.exoplayer2.x0_2
import com.google.common.collect.ImmutableList
import com.mparticle.MParticle
import com.swrve.sdk.k0_2
import com.swrve.sdk.l_2
import com.swrve.sdk.m0_2
import com.swrve.sdk.o_2
import com.swrve.sdk.p_2

import io.didomi.sdk.g0_2

import org.json.JSONArray

/**
 * kind picks the branch in run(). first, second and third must match that branch's casts in both
 * order and type, or run() throws ClassCastException. Any kind above 4, or any negative kind,
 * falls through to the view branch.
 */
class ListenerTaskRunnable(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(kind) {
            0 -> {
                first as TaskOwner
                throw NullPointerException()
            }

            1 -> {
                // Kind 1 expects the holder, then the builder of queued periods, then a reading
                // period that may be null.
                val holder: x0_2 = first as x0_2
                val builder: ImmutableList.Builder<j_2.a_2> = second as ImmutableList.Builder<j_2.a_2>
                val readingPeriod: j_2.a_2? = third as j_2.a_2?

                updatePeriodQueue(holder, builder, readingPeriod)
            }

            2 -> {
                val context: Context = first as Context
                val listener: MParticle.ResetListener? = second as MParticle.ResetListener?
                val handlerThread: HandlerThread? = third as HandlerThread?

                resetMParticle(context, listener, handlerThread)
            }

            3 -> {
                val sdk: k0_2 = first as k0_2
                val assets: MutableSet<p_2> = second as MutableSet<p_2>
                val callback: l_2? = third as l_2?

                filterAssetDownloads(sdk, assets, callback)
            }

            4 -> {
                val sdk: k0_2 = first as k0_2
                val userId: String = second as String
                val entries: JSONArray = third as JSONArray

                storeEntries(sdk, userId, entries)
            }

            else -> {
                val view: View = first as View
                val gdprTitle: String? = second as String?
                val condition: String? = third as String?

                applyAccessibility(view, gdprTitle, condition)
            }
        }
    }

    /**
     * Builds the period list once and stores it as the tracker's queue. For a non-empty list, the
     * first element becomes the playing period and the reading period is the given one. For
     * example, a builder holding [A, B] with reading period B gives playing A and reading B.
     * currentPeriod is resolved only when it is still null, and the timelines are refreshed last.
     */
    private fun updatePeriodQueue(holder: x0_2, builder: ImmutableList.Builder<j_2.a_2>, readingPeriod: j_2.a_2?) {
        val periods = builder.build()
        val analytics = holder.c
        // The analytics object must already have a player and a queue tracker; the !! operators
        // throw NullPointerException otherwise.
        val player = analytics.player!!
        val queueTracker = analytics.queueTracker!!
        queueTracker.periodQueue = ImmutableList.copyOf(periods)
        if (!periods.isEmpty()) {
            queueTracker.playingPeriod = periods[0]
            // readingPeriod must not be null whenever the list has entries, or this line throws
            // NullPointerException. An empty list leaves playing and reading periods unchanged.
            queueTracker.readingPeriod = readingPeriod!!
        }
        // An already known current period is kept. Only a null one is looked up, from the new
        // queue, the playing period and the tracker's period.
        if (queueTracker.currentPeriod == null) {
            queueTracker.currentPeriod = PlaybackAnalytics.PeriodQueueTracker.findCurrentPeriod(
                player, queueTracker.periodQueue, queueTracker.playingPeriod, queueTracker.period
            )
        }
        // Runs after the queue and periods are set, so the timeline update sees the new state.
        queueTracker.updateTimelines(player.currentTimeline)
    }

    /**
     * MParticle is reset before the listener is told, so onReset observes the cleared state. The
     * handler thread is quit afterwards. A null listener or thread is skipped.
     */
    private fun resetMParticle(context: Context, listener: MParticle.ResetListener?, handlerThread: HandlerThread?) {
        MParticle.reset(context)
        listener?.onReset()
        handlerThread?.quit()
    }

    /**
     * Reads the download limit in sdk.F. -1 skips the check and 0 empties the set. Any other value
     * applies a per-asset check, but only when sdk.f equals 6915. The resulting set, possibly
     * reduced, is always passed to the asset manager together with the callback.
     */
    private fun filterAssetDownloads(sdk: k0_2, assets: MutableSet<p_2>, callback: l_2?) {
        val assetManager = sdk.A
        // Only an o_2 asset manager gets its f field set to the current activity's local class
        // name, and only when both the weak reference and its activity are present.
        if (assetManager is o_2) {
            val activityRef = sdk.d
            if (activityRef != null) {
                val activity = activityRef.get() as Activity?
                if (activity != null) {
                    assetManager.f = activity.localClassName
                }
            }
        }
        if (sdk.F.toInt() == -1) {
            m0_2.g("SwrveSDK skipping check for excessive asset downloads.")
        } else if (sdk.F.toInt() == 0) {
            assets.clear()
            m0_2.h("SwrveSDK asset download limit is zero, so removing all assets from download queue")
        } else if (sdk.f == 6915) {
            var exceededAssetCDNLimit = false

            m0_2.g("SwrveSDK checking for excessive asset downloads. QueueSize:%s", assets.size)

            val i: MutableIterator<p_2> = assets.iterator()
            while (i.hasNext()) {
                val asset: p_2 = i.next()
                val assetName = asset.b
                val downloadCounts = sdk.o.b
                // Without a download-count store, every asset counts as unused (0), so it stays in
                // the queue unless the limit is not positive.
                val usedGuaranteedAssetDownloadsCDN: Int = if (downloadCounts != null) {
                    downloadCounts.getUsedGuaranteedAssetDownloadsCDN(assetName)
                } else {
                    0
                }
                // For example, with a limit of 3, an asset used 3 times is removed, while one used
                // 2 times stays and gets f = 2.
                if (usedGuaranteedAssetDownloadsCDN >= sdk.F.toInt()) {
                    m0_2.h("SwrveSDK asset download limit exceeded for asset %s, so skipping download.",
                        asset.b
                    )
                    // Removal goes through the iterator so the set can be changed while it is
                    // being walked.
                    i.remove()
                    exceededAssetCDNLimit = true
                } else {
                    asset.f = usedGuaranteedAssetDownloadsCDN
                }
            }

            m0_2.g("SwrveSDK finished checking for excessive asset downloads. QueueSize:%s",
                assets.size
            )
            // One limit-exceeded event is queued per call, however many assets were dropped.
            if (exceededAssetCDNLimit) {
                val map = HashMap<String, String>()
                map["name"] = "Swrve.asset_download_limit_exceeded"
                sdk.R(sdk.h.c(), "event", map, null, false)
            }
        }
        // Reached from every branch, so after a zero limit the manager receives an empty set.
        assetManager.a(assets, callback)
    }

    /**
     * Serializes the array, signs it with sdk.p(userId), and writes the JSON and its signature
     * together for that user under the fixed key "srcngt2" through sdk.o.e.
     */
    private fun storeEntries(sdk: k0_2, userId: String, entries: JSONArray) {
        val json = entries.toString()
        val signature = sdk.p(userId)
        sdk.o.e(userId, "srcngt2", json, signature)
    }

    /**
     * Passes its arguments straight to g0_2.d without checking them.
     */
    private fun applyAccessibility(view: View, gdprTitle: String?, condition: String?) {
        g0_2.d(view, gdprTitle, condition)
    }

}
