package location

import android.app.Activity

/** A source of locations (Google's fused provider ...), set up with its [Options]. */
abstract class LocationProvider<Options> {

    abstract fun addListener(listener: LocationEventListener)

    abstract fun setListener(listener: ListenerCallback)

    /** Checks the device's location settings for the request and then gets the location it asks for. */
    abstract fun checkSettingsAndGetLocation(request: RequestParams, activity: Activity?)

    /** Forgets the listeners and stops the updates. */
    abstract fun reset()

    /** Told that the manager's request is over; the provider keeps its listeners for the next request. */
    open fun stop() {}
}
