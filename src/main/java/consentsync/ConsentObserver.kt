package consentsync

import com.bellavex.model.serendipity.SerendipityManager
import com.renvolia.framework.base.consent.AIMConsentEvent
import logging.Logger
import um.ConsentListener

/**
 * Keeps the location SDK's consent in step with the user's choice for as long as the app runs, whenever the
 * consent UI is completed, not only at launch.
 */
object ConsentObserver : ConsentListener() {

    var source: ConsentSource? = null

    override fun consentEventReceived(event: AIMConsentEvent) {
        when (event.type) {
            AIMConsentEvent.ConsentEvent.INIT ->
                if (event.initState == AIMConsentEvent.ConsentInitState.INITIALISED && source?.isConsentRequired() == false)
                    SerendipityManager.consentGranted(true)
            AIMConsentEvent.ConsentEvent.CONSENT_COMPLETE -> SerendipityManager.consentGranted(true)
            AIMConsentEvent.ConsentEvent.CONSENT_COMPLETE_BLOCK -> SerendipityManager.consentGranted(false)
            else -> Logger.debug(this, "consent event ${event.type}")
        }
    }
}
