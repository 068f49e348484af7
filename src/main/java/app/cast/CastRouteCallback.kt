/*
 * Relays media router route events to a CastRouteManager: added non-default routes, changed routes
 * and selections make it recheck cast availability, while selection and unselection keep its
 * selectedRoute in step with the router.
 */
package app.cast

import androidx.mediarouter.media.MediaRouter
import app.cast.CastRouteManager.Companion.updateAvailability
import logging.Logger

class CastRouteCallback(private val manager: CastRouteManager) : MediaRouter.Callback() {

    override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
        Logger.debug(this, "onRouteAdded :- " + route.name)
        // Throws if the media router has no default route yet
        val defaultRoute = router.defaultRoute
        // Adding the default route does not trigger an availability recheck.
        if (defaultRoute != route) {
            manager.updateAvailability(router)
        }
    }

    override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
        Logger.debug(this, "onRouteChanged :- " + route.name)
        manager.updateAvailability(router)
    }

    override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
        Logger.debug(this, "onRouteSelected :- " + router.selectedRoute.name)
        manager.updateAvailability(router)
        // Takes the router's selected route, not the callback's route argument.
        manager.selectedRoute = router.selectedRoute
    }

    override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
        Logger.debug(this, "onRouteUnSelected :- " + route.name)
        manager.selectedRoute = null
    }
}
