package um

import com.renvolia.framework.base.consent.AIMConsentEvent

/** Hears the consent provider's events (initialised, consent given). */
abstract class ConsentListener {

    abstract fun consentEventReceived(event: AIMConsentEvent)

    /** The provider's name for delivering an event. */
    fun onConsentEvent(event: AIMConsentEvent) = consentEventReceived(event)
}
