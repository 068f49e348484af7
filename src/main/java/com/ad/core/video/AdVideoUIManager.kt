package com.ad.core.video

import android.view.View
import com.obleno.common.video.AdVideoState
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [AdVideoUIManager] surfaces video ad events for custom view logic. It does not process the events.
 */
@Suppress("WeakerAccess","MemberVisibilityCanBePrivate")
object AdVideoUIManager {

    /**
     * Views are held weakly so a registered view dropped elsewhere can still be collected;
     * getVideoView then returns null even though the id entry remains.
     */
    internal val videoViewIdToVideoViewMapping : MutableMap<Int,WeakReference<AdVideoView>> = mutableMapOf()

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so entries can be removed inside forEach
     * without a ConcurrentModificationException. A listener added or removed during a notification
     * pass does not change that pass.
     */
    internal val listenerList : CopyOnWriteArrayList<WeakReference<Listener>>  = CopyOnWriteArrayList()

    /**
     * Listen to video ad events for custom view logic. Typically the listener is used to update view hierachy in response to video ad states.
     */
    interface Listener {

        /**
         * Fired when video view is registered.
         * @param videoViewId Video view id.
         * @param videoView The [AdVideoView] that corresponds to `videoViewId`. The value is null when unregistered.
         */
        fun didRegisterVideoView(videoViewId: Int, videoView: AdVideoView?)

        /**
         * Fired when a surface view is set on a video view. The surface view is responsible for displaying video content.
         * @param view Video surface.
         * @param adVideoView The [AdVideoView] the surface belongs to.
         */
        fun didSetSurface(view: View, adVideoView: AdVideoView)

        /**
         * Fired when video state is changed.
         * @param videoViewId Video view id.
         * @param state The new [AdVideoState]
         */
        fun didChangeVideoState(videoViewId: Int, state: AdVideoState)

        /**
         * Fired when a video clickthrough is performed.
         * @param videoViewId Video view id.
         */
        fun didPerformVideoClickThrough(videoViewId: Int)

        /**
         * Fired when a new video playback friendly obstruction is registered.
         * @param videoViewId Video view id.
         * @param friendlyObstruction [AdVideoFriendlyObstruction]
         */
        fun didRegisterFriendlyObstruction(videoViewId : Int, friendlyObstruction : AdVideoFriendlyObstruction)
        /**
         * Fired when a friendly obstruction is unregistered.
         * @param videoViewId Video view id.
         * @param friendlyObstruction [AdVideoFriendlyObstruction]
         */
        fun didUnregisterFriendlyObstruction(videoViewId : Int, friendlyObstruction: AdVideoFriendlyObstruction)

        /**
         * Fired when all video playback friendly obstructions are unregistered.
         * @param videoViewId Video view id.
         */
        fun didUnregisterAllFriendlyObstruction(videoViewId: Int)
    }

    /**
     * WeakReference does not override equals, so remove drops exactly the collected entry and not
     * another reference to an equal listener.
     */
    private fun pruneListeners() {
        val oldValues : ArrayList<WeakReference<Listener>>  = arrayListOf()
        listenerList.forEach {
            if (it.get() == null) {
                oldValues.add(it)
            }
        }
        oldValues.forEach {
            listenerList.remove(it)
        }
    }

    private fun notifyVideoViewRegistered(videoViewId : Int, videoView : AdVideoView?) {
        listenerList.forEach {
            // Collected listeners are skipped here but stay in the list until the next add or
            // remove prunes them.
            it.get()?.didRegisterVideoView(videoViewId, videoView)
        }
    }

    /**
     * clear the registered video views and listeners
     */
    internal fun cleanup() {
        // Views and listeners are dropped without any callback, so listeners never hear an
        // unregistration for views cleared this way.
        videoViewIdToVideoViewMapping.clear()
        listenerList.clear()
    }

    /**
     * notify listeners about a new state transition for a video view.
     *
     * @param videoViewId identifier of the video view whose state changed
     * @param newState the new state
     */
    internal fun didChangeVideoState(videoViewId : Int, newState : AdVideoState) {
        listenerList.forEach {
            it.get()?.didChangeVideoState(videoViewId, newState)
        }
    }

    /**
     * notify listeners about video clickthrough event.
     *
     * @param videoViewId identifier of the video view whose click was performed
     */
    internal fun didPerformVideoClickThrough(videoViewId : Int) {
        listenerList.forEach {
            it.get()?.didPerformVideoClickThrough(videoViewId)
        }
    }

    /**
     * notify listeners about new friendly obstruction.
     *
     * @param videoViewId identifier of the video view where the obstruction was registered
     * @param friendlyObstruction the registered friendly obstruction
     */
    internal fun didRegisterFriendlyObstruction(videoViewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) {
        listenerList.forEach {
            it.get()?.didRegisterFriendlyObstruction(videoViewId, friendlyObstruction)
        }
    }

    /**
     * notify listeners about a set surface view event.
     *
     * @param view the surface that was set
     * @param adVideoView the video view the surface was set on
     */
    internal fun didSetSurface(view: View, adVideoView : AdVideoView) {
        listenerList.forEach {
            it.get()?.didSetSurface(view, adVideoView)
        }
    }

    /**
     * notify listeners about all friendly obstructions being removed.
     *
     * @param videoViewId identifier of the video view where the obstructions are removed
     */
    internal fun didUnregisterAllFriendlyObstruction(videoViewId: Int) {
        listenerList.forEach {
            it.get()?.didUnregisterAllFriendlyObstruction(videoViewId)
        }
    }

    /**
     * notify listeners about a friendly obstruction being removed.
     *
     * @param videoViewId identifier of the video view where the obstruction is removed
     * @param friendlyObstruction  the removed friendly obstruction
     */
    internal fun didUnregisterFriendlyObstruction(videoViewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) {
        listenerList.forEach {
            it.get()?.didUnregisterFriendlyObstruction(videoViewId, friendlyObstruction)
        }
    }

    /**
     * add the listener to listen to video events.
     *
     * listeners are notified when video views are registered or unregistered, when a surface is set,
     * when clickthrough is performed, when state is changed, and when friendly obstructions are added or removed.
     *
     * NOTE:
     * listeners are held in an [CopyOnWriteArrayList] as [WeakReference] collection.
     *
     * @param listener An instance of type [Listener].
     */
    fun addListener(listener: Listener) {
        // Pruning first keeps cleared references from piling up, since each add is the only point
        // where the list grows.
        pruneListeners()
        // verify if it exists to avoid adding the same listener twice.
        val listenerExists = listenerList.any {
            // This uses the listener's equals, so a listener equal to one already held is not
            // added a second time.
            it.get() == listener
        }
        if (!listenerExists) {
            listenerList.add(WeakReference(listener))
        }
    }

    /**
     * get [AdVideoView] instance with the given video view id.
     *
     * @param videoViewId  identifier of the video view
     */
    fun getVideoView(videoViewId  : Int) : AdVideoView? {
        return videoViewIdToVideoViewMapping[videoViewId]?.get()
    }

    /**
     * register the given [adVideoView].
     *
     * notify listeners about newly registered corresponding video view.
     * @param adVideoView An instance of type [AdVideoView]
     */

    internal fun registerVideoView(adVideoView : AdVideoView) {
        // The old view is read before it is overwritten so that registering the same view again
        // does not notify twice. If the old reference was already collected, it reads as null and
        // listeners are notified again.
        val oldVideoView = videoViewIdToVideoViewMapping[adVideoView.videoViewId]?.get()
        videoViewIdToVideoViewMapping[adVideoView.videoViewId] = WeakReference(adVideoView)
        if (oldVideoView != adVideoView) {
            AdVideoUIManager.notifyVideoViewRegistered(adVideoView.videoViewId, adVideoView)
        }
    }


    /**
     * remove the listener [listener].
     *
     * @param listener the [Listener] instance to be removed
     */
    fun removeListener(listener: Listener) {
        pruneListeners()
        // Every entry equal to the listener is removed, not just the first.
        listenerList.forEach {
            if (it.get() == listener) {
                listenerList.remove(it)
            }
        }
    }

    /**
     * unregister the given [adVideoView].
     * notify listeners about unregistered corresponding video view.
     * @param adVideoView An instance of type [AdVideoView]
     */
    internal fun unregisterVideoView(adVideoView : AdVideoView) {
        // Entries are removed by id alone, whichever view the id currently maps to.
        val oldValue = videoViewIdToVideoViewMapping.remove(adVideoView.videoViewId)
        if (oldValue != null) {
            // Unregistration reuses didRegisterVideoView with a null view. It fires whenever the
            // id had an entry, even if that entry's reference had already been cleared.
            notifyVideoViewRegistered(adVideoView.videoViewId, null)
        }
    }
}
