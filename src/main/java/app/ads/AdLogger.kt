package app.ads

import com.renvolia.framework.base.consent.ConsentProvider
import io.didomi.sdk.Didomi
import logging.Logger

/**
 * What the ad SDK is handed at start-up to learn the listener's consent: the Didomi consent string once
 * Didomi is ready, else none (empty).
 */
object AdLogger : ConsentProvider {
    override fun getConsentString(): String {
        val didomi = Didomi.getInstance()
        if (!didomi.isInitialized()) {
            Logger.debug(this, "consent asked for before Didomi is ready")
            return ""
        }
        return didomi.userStatus?.consentString ?: ""
    }
}
