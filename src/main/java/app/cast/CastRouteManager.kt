/*
 * Chooses which player plays a given item and switches playback between cast players, an internet
 * stream player, a local file player and a stopped placeholder. initialize builds a route selector
 * from the cast players' control categories, stores the media router and starts active discovery
 * through CastRouteCallback, which feeds availability and selection back into this object.
 * loadMedia picks a route with findRoute, stops the previous route if it differs and loads the
 * item. Cast connect and disconnect events from the cast players re-run findRoute and notify the
 * registered PlayerCallbacks. currentRoute is the shared state read by stop, pause, the name
 * queries and the speed query, and it starts as the stopped placeholder.
 */
package app.cast

import android.content.Context
import android.media.AudioManager
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import app.media2.CastController
import app.media2.MediaItem
import app.media2.PlayableSource
import app.media2.PlayerCallback
import app.media2.PlayerEventListener
import app.media2.Selectable
import app.media2.Source
import app.media2.Playable
import app.media2.Track
import com.nornevan.c98fm.R
import com.google.android.gms.internal.cast.DefaultStreamSelectBehaviour
import com.renvolia.framework.base.player.ConnectablePlayer
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState.BUFFERING
import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState.PLAYING
import com.renvolia.framework.base.player.AIMPlayerEvent.PlayerEvent
import com.renvolia.framework.base.player.AIMPlayerEvent.PlayerEvent.CAST_DEVICES_PRESENT
import com.renvolia.framework.base.player.AIMPlayerEvent.PlayerEvent.CAST_DEVICE_CONNECTED
import com.renvolia.framework.base.player.AIMPlayerEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED
import com.renvolia.framework.base.player.AIMPlayerEvent.PlayerEvent.NO_CAST_DEVICES_PRESENT
import com.renvolia.framework.base.player.BasePlayer
import com.renvolia.framework.base.player.PlayerControls
import com.renvolia.framework.base.player.SourceType.IP
import com.renvolia.framework.base.wearable.player.AIMWearablePlaybackRoute
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.RemoteVolumeProvider
import com.renvolia.framework.player.StoppedPlayer
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import logging.Logger
import media.ContextExoPlayerAdapter
import media.ExoPlayerAdapter
import playback.CastPlayer
import selection.StreamSelectBehaviour

class CastRouteManager(internetRoute: ExoPlayerAdapter? = null,
                       val localFileRoute: ContextExoPlayerAdapter? = null,
                       val ipStreamSelectBehaviour: StreamSelectBehaviour = DefaultStreamSelectBehaviour(),
                       val castPlayers: List<CastPlayer>? = null) :
        CastController, PlayerEventListener {

    /**
     * The [MediaRouter] for the current context.
     */
    private var mediaRouter: MediaRouter? = null

    /**
     * The selector used for cast discovery and route availability checks.
     */
    private var routeSelector: MediaRouteSelector? = null

    /**
     * Written only by initialize and updateAvailability, so it stays false until initialize runs.
     */
    var castAvailable: Boolean = false
        private set
    /**
     * Set by CastRouteCallback on selection and cleared on unselection; read for the route name,
     * the device name and the remote volume provider.
     */
    var selectedRoute: MediaRouter.RouteInfo? = null
    private var internetRoute: BasePlayer<*, Track>? = internetRoute
    private val defaultRoute: BasePlayer<*, Track>? = null
    /**
     * Placeholder route used before anything is loaded and whenever findRoute finds no better
     * player.
     */
    private val localPlayer = StoppedPlayer()
    private var currentRoute: PlayerControls<*> = localPlayer

    override fun getCurrentRoute(): PlayerControls<*> = currentRoute

    override fun isAvailable(): Boolean = castAvailable

    /** Prepared once [initialize] has taken the context's media router. */
    override fun isPrepared(): Boolean = mediaRouter != null

    /**
     * Duplicate registrations are ignored, so each callback is notified once per event.
     */
    override fun setCallback(callback: PlayerCallback) {
        if (!playerListeners.contains(callback)) playerListeners.add(callback)
    }

    private val playerListeners = ArrayList<PlayerCallback>()
    private val eventListeners = ArrayList<PlayerEventListener>()
    private val routeCallback: CastRouteCallback

    init {
        val currentRoute = AIMWearablePlaybackRoute.LOCAL
        // Makes this manager a listener on every cast player, so their connect and disconnect
        // events reach playerEventReceived.
        if (castPlayers != null) {
            castPlayers.forEach { it.addListener(this) }
        }
        // The callback holds this manager but is only attached to the router later, by refresh.
        routeCallback = CastRouteCallback(this)
    }

    override fun setPlayer(callback: Player) {
        if (playerListeners.contains(callback)) return
        playerListeners.add(callback)
    }

    override fun removePlayer(listener: Player) {
        if (eventListeners.contains(listener)) return
        eventListeners.add(listener)
    }

    /**
     * Must run before refresh and setRouteButton do anything, since both return early while
     * routeSelector is null. For example, two cast players that each expose one category give one
     * selector holding both categories, and that selector is handed back to every player.
     */
    override fun initialize(context: Context) {
        val router = MediaRouter.getInstance(context)
        mediaRouter = router
        // Collects the control categories of every cast player into one list.
        val routes = ArrayList<String>()
        castPlayers?.forEach { player -> routes.addAll(player.routes) }
        val builder = MediaRouteSelector.Builder()
        routes.forEach { route -> builder.addControlCategory(route) }
        val selector = builder.build()
        castPlayers?.forEach { player -> player.setRouteSelector(selector) }
        routeSelector = selector
        // Availability ignores the default route and requires a route matching the selector, so a
        // match on the default route alone leaves castAvailable false.
        castAvailable = routeSelector?.let {
            router.isRouteAvailable(it, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE or MediaRouter.AVAILABILITY_FLAG_REQUIRE_MATCH)
        } ?: false
        refresh()
    }

    /**
     * Registers routeCallback with active scanning; does nothing until initialize has set the
     * selector.
     */
    override fun refresh() {
        Logger.info(this, "startCastDiscovery")
        val routeSelector = routeSelector ?: return
        mediaRouter?.addCallback(routeSelector, routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
    }

    /**
     * Gives the button the same selector that discovery uses, lets each cast player attach to the
     * button, then restarts discovery.
     */
    override fun setRouteButton(button: ThemeableMediaRouteButton) {
        val routeSelector = routeSelector ?: return
        Logger.debug(this, "addMediaRouterButton")
        castPlayers?.forEach { player -> player.attachRouteButton(button) }
        button.setRouteSelector(routeSelector)
        refresh()
    }

    // PlayerEventListener
    override fun playerEventReceived(evt: AIMPlayerEvent) {
        // Connect and disconnect events are consumed here and not forwarded; every other event
        // goes to eventListeners.
        when (evt.playerEvent) {
            // Intercept Cast events
            CAST_DEVICE_CONNECTED,
            CAST_DEVICE_DISCONNECTED -> {
                // find and set new route
                val route = findRoute(currentRoute.bearer)
                // Playback carries over only when a device connects while the old route is playing
                // or buffering; a disconnect always passes false.
                val active = currentRoute.playbackState.let { it == PLAYING || it == BUFFERING }
                updateCurrentRoute(route,
                        active && evt.playerEvent === CAST_DEVICE_CONNECTED)
            }

            // Pass playback event all others
            else -> {
                eventListeners.forEach { l -> l.playerEventReceived(evt) }
            }
        }
    }

    /*
     * Set the current route and notify the player
     */
    private fun updateCurrentRoute(newRoute: PlayerControls<*>, active: Boolean) {
        val oldRoute = currentRoute
        Logger.info(this, "notifyRouteChange newRoute:$newRoute oldRoute:$oldRoute")
        // Listeners are told before currentRoute changes, so getCurrentRoute still returns the old
        // route during onRouteSelected.
        playerListeners.forEach { l -> l.onRouteSelected(newRoute, active) }
        currentRoute = newRoute
        // With a connected cast player and a selected route, media session volume goes to the
        // remote route; with no connected cast player, the session returns to the local music
        // stream.
        if (connectedCastPlayer != null) {
            selectedRoute?.let { route ->
                val volumeProvider = RemoteVolumeProvider(route)
                MediaSessionHandler.mediaSession?.setPlaybackToRemote(volumeProvider)
            }
        } else {
            MediaSessionHandler.mediaSession?.let { session ->
                session.setPlaybackToLocal(AudioManager.STREAM_MUSIC)
            }
        }
    }

    /**
     * While casting, ipStreamSelectBehaviour chooses between the source's current track and its
     * track; locally, a live media item takes precedence over both. A playable that is not a
     * Source gives null.
     */
    override fun createSession(context: Context, service: PlayableSource, source: Playable): Selectable? {
        if (source !is Source) return null
        return when {
            connectedCastPlayer != null -> {
                if (ipStreamSelectBehaviour.shouldUseCurrentTrack(context, service, source, Player.instance)) {
                    source.currentTrack
                } else {
                    source.track
                }
            }
            else -> {
                val item = source.mediaItem
                if (item != null && item.isLive()) {
                    item
                } else if (ipStreamSelectBehaviour.shouldUseCurrentTrack(context, service, source, Player.instance)) {
                    source.currentTrack
                } else {
                    source.track
                }
            }
        }
    }

    /**
     * The new route gets this manager as a listener on every call.
     */
    override fun loadMedia(selectable: Selectable?, source: Playable, service: PlayableSource, position: Long) {
        val newRoute = findRoute(selectable)
        newRoute.addListener(this)
        // The previous route is stopped only when findRoute returns a different object.
        when (newRoute) {
            // Stop the current route if changed
            this.currentRoute -> Unit
            else -> {
                this.currentRoute.stop()
            }
        }
        // Load the new track
        with(newRoute) {
            if (source.sourceType == IP) {
                with(source) {
                    setMuted(false)
                    setActive(false)
                }
            }
            // currentRoute changes before the load call below.
            currentRoute = this
            // Only the first matching branch loads. If the route and the selectable type match no
            // branch, as with the stopped placeholder, nothing is loaded.
            when {
                this == defaultRoute && selectable is Track -> {
                    defaultRoute?.load(selectable, source, service, position)
                }
                this == internetRoute && selectable is Track -> {
                    internetRoute?.load(selectable, source, service, position)
                }
                this == localFileRoute && selectable is MediaItem -> {
                    if (localFileRoute != null) {
                        localFileRoute.load(selectable, source, service, position)
                    }
                }
                // Cast players are matched by identity, not equality.
                castPlayers?.any { it === this } == true && selectable is Track -> {
                    val castPlayer = castPlayers.first { it === this }
                    castPlayer?.load(selectable, source, service, position)
                }
            }
        }
    }

    /*
     *  Return the connected Cast player
     */
    val connectedCastPlayer: CastPlayer?
        get() = castPlayers?.firstOrNull { c -> c.isConnected() }

    /*
     * Return the route that should play the given selectable
     */
    override fun findRoute(selectable: Selectable?): PlayerControls<*> {
        return when {
            selectable is Track -> {
                // connectedCastPlayer is recomputed on each read and takes the first connected
                // cast player in list order. For example, a Track with no connected cast player
                // and an internet route set goes to the internet route, while a MediaItem during
                // casting falls through to the placeholder.
                connectedCastPlayer ?: internetRoute ?: localPlayer
            }
            selectable is MediaItem && connectedCastPlayer == null && localFileRoute != null -> {
                localFileRoute
            }
            else -> localPlayer
        }
    }

    /**
     * A cast route is paused rather than stopped, so callbacks get onRouteChanged instead of
     * onRouteRemoved.
     */
    override fun stop() {
        if (isCastRoute()) {
            pause()
        } else {
            currentRoute.stop()
            val currentRoute = this.currentRoute
            playerListeners.forEach { l -> l.onRouteRemoved(currentRoute) }
        }
    }

    /**
     * Callbacks receive the route that was just paused.
     */
    override fun pause() {
        currentRoute.pause()
        val currentRoute = this.currentRoute
        playerListeners.forEach { l -> l.onRouteChanged(currentRoute) }
    }

    /**
     * Clears the callbacks first, then releases every player this manager holds.
     */
    override fun release() {
        playerListeners.clear()
        internetRoute?.release()
        castPlayers?.forEach(CastPlayer::release)
        localFileRoute?.release()
        localPlayer.release()
    }

    /**
     * On a cast route, ends the current session through each cast player's cast context, passing
     * true so the receiver stops casting.
     */
    override fun onStart() {
        if (isCastRoute() && castPlayers != null) {
            castPlayers.forEach { player ->
                Logger.info(player, "disconnect()")
                player.castContext?.sessionManager?.endCurrentSession(true)
            }
        }
    }

    /**
     * Whether the current route is one of the cast players
     */
    fun isCastRoute(): Boolean =
            castPlayers?.any { it === currentRoute } == true

    /**
     * Whether currently casting to a connected device
     */
    override fun isCasting(): Boolean =
            isCastRoute() && (currentRoute as ConnectablePlayer<*>).isConnected

    /**
     * The name of the connected casting device. An empty string if not
     * currently casting
     */
    override fun getRouteName(): String {
        // Empty when the current route is not a cast player or when no route is selected.
        return if (isCastRoute()) {
            selectedRoute?.name.orEmpty()
        } else {
            ""
        }
    }

    /**
     * A cast route with no selected route gives an empty string, and so does the stopped
     * placeholder.
     */
    override fun getDeviceName(context: Context): String {
        return when {
            isCastRoute() -> {
                selectedRoute?.let {
                    context.getString(R.string.casting_to) + " " + it.name
                } ?: ""
            }
            currentRoute == this.internetRoute -> {
                context.getString(R.string.internet_stream)
            }
            currentRoute == this.localFileRoute -> {
                context.getString(R.string.local_file)
            }
            else -> ""
        }
    }

    override fun getPlaybackSpeed(): Float = currentRoute.playbackSpeed

    /**
     * Replaces the route that findRoute uses for tracks; currentRoute is left unchanged.
     */
    fun setInternetRoute(player: ExoPlayerAdapter) {
        internetRoute = player
    }

    companion object {
        /**
         * Reached from CastRouteCallback. It dispatches a presence event on every call, even when
         * availability has not changed.
         */
        fun CastRouteManager.updateAvailability(router: MediaRouter) {
            val castAvailable = routeSelector?.let {
                router.isRouteAvailable(it, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE or MediaRouter.AVAILABILITY_FLAG_REQUIRE_MATCH)
            } ?: false
            if (castAvailable != this.castAvailable) {
                this.castAvailable = castAvailable
            }
            if (castAvailable) {
                Logger.debug(this, "Notify route available")
                dispatchCastEvent(CAST_DEVICES_PRESENT)
            } else {
                Logger.debug(this, "Notify route not available")
                dispatchCastEvent(NO_CAST_DEVICES_PRESENT)
            }
        }

        /**
         * Events carry the UNKNOWN playback state and the IP source type, and they go to the
         * PlayerCallbacks, not to eventListeners.
         */
        fun CastRouteManager.dispatchCastEvent(event: PlayerEvent) {
            AIMPlayerEvent(this, event, AIMPlayerEvent.PlaybackState.UNKNOWN, IP, null).also { evt ->
                for (listener in playerListeners) {
                    listener.playerEventReceived(evt)
                }
            }
        }
    }
}
