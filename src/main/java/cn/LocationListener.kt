package cn

import com.renvolia.framework.base.location.AIMLocationEvent

/** Hears the location manager's events: updates, failed requests, permission granted or denied. */
interface LocationListener {
    fun locationEventReceived(event: AIMLocationEvent)
}
