package geolocation

import com.renvolia.framework.base.location.AIMLocationEvent

/** Told of each location event: a fix, a request started or failed, a permission granted or denied. */
interface LocationListener {
    fun locationEventReceived(event: AIMLocationEvent)
}
