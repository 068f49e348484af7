/*
 * Drives the Didomi consent notice and reports the outcome to registered listeners. Callers set
 * prefs, config and initState first, and nothing here calls the SDK unless initState is
 * INITIALISED. showConsentUi either shows the notice and finishes later, when hideListener sees it
 * hidden, or finishes at once through onConsentComplete, so listeners get CONSENT_COMPLETE on
 * every path.
 */
package consent

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.framework.base.consent.AIMConsentEvent
import com.renvolia.framework.base.consent.ConsentConfigHolder
import com.renvolia.framework.consent.didomi.ConsentProviderDidomiConfig
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger
import um.ConsentListener

object ConsentManager : ConsentConfigHolder<ConsentProviderDidomiConfig>() {

    /**
     * Optional store for the completion flag; while it is null, completion is still dispatched but
     * nothing is saved.
     */
    var prefs: SharedPreferences? = null

    var config: ConsentProviderDidomiConfig = ConsentProviderDidomiConfig.DEFAULT
    /**
     * Copy-on-write, so dispatchEvent iterates over a snapshot, and a listener may add or remove
     * listeners during an event without a concurrent modification error.
     */
    val listeners = CopyOnWriteArrayList(mutableListOf<ConsentListener>())
    var initState: AIMConsentEvent.ConsentInitState = AIMConsentEvent.ConsentInitState.UNKNOWN
    /**
     * Guards the one-time registration of hideListener, so repeated showConsentUi calls register
     * it only once.
     */
    private var hideListenerAdded = false
    private val hideListener: EventListener = object : EventListener() {
        override fun hideNotice(event: HideNoticeEvent) {
            onConsentComplete()
        }
    }

    private fun dispatchEvent(event: AIMConsentEvent) = listeners.forEach { it.onConsentEvent(event) }

    /**
     * Returns false rather than throwing when the SDK is uninitialised or not ready, so callers
     * treat an unready SDK as "no consent needed".
     */
    fun isConsentRequired(): Boolean {
        if (initState != AIMConsentEvent.ConsentInitState.INITIALISED) {
            Logger.warn(this, "Didomi SDK not initialised, state = ${initState.name}")
            return false
        }
        return try {
            Didomi.getInstance().shouldConsentBeCollected()
        } catch (e: DidomiNotReadyException) {
            Logger.error(this, e, "Error determining if consent is required")
            false
        }
    }

    /**
     * Only forwards the given state to listeners; it does not change initState.
     */
    fun notifyInit(state: AIMConsentEvent.ConsentInitState) {
        dispatchEvent(AIMConsentEvent(this, AIMConsentEvent.ConsentEvent.INIT, state))
    }

    private fun onConsentComplete() {
        // apply() writes in the background, so the event below is dispatched without waiting for
        // the flag to reach storage.
        prefs?.edit()?.apply {
            putBoolean("consent_complete", true)
        }?.apply()
        dispatchEvent(AIMConsentEvent(this, AIMConsentEvent.ConsentEvent.CONSENT_COMPLETE))
    }

    fun showConsentUi() {
        if (initState != AIMConsentEvent.ConsentInitState.INITIALISED) {
            Logger.warn(this, "Didomi SDK not initialised, state = ${initState.name}")
            onConsentComplete()
        } else {
            val activity = config.activityProvider?.getCurrentActivity()
            // The Didomi UI needs an AppCompatActivity; without one the step is ended rather than
            // left waiting.
            if (activity == null || activity !is AppCompatActivity) {
                Logger.warn(this, "No compatible activity found")
                onConsentComplete()
            } else try {
                if (!Didomi.getInstance().shouldConsentBeCollected()) {
                    Logger.debug(this, "shouldConsentBeCollected() == false")
                    onConsentComplete()
                } else {
                    Logger.debug(this, "Starting consent UI...")
                    if (!hideListenerAdded) {
                        Didomi.getInstance().addEventListener(hideListener)
                        hideListenerAdded = true
                    }
                    Didomi.getInstance().setupUI(activity)
                }
            } catch (e: DidomiNotReadyException) {
                Logger.error(this, e, "Error starting UI")
                onConsentComplete()
            }
        }
    }
}
