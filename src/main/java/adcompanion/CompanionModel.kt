package adcompanion

import android.view.MotionEvent
import android.view.View
import com.ad.core.companion.internal.AdCompanionModelInterface
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.ad.core.module.ModuleManager
import java.lang.ref.WeakReference

/**
 * What a companion view shows: follows the ads that the ad managers play and hands the view the companion
 * of the current ad (its resource, type, click-through and size), and fires the companion's view and click
 * tracking urls.
 */
internal class CompanionModel(private val companionId: Int) : AdCompanionModelInterface, ModuleConnector {

    @set:JvmName("assignListener")
    var listener: AdCompanionModelInterface.Listener? = null

    private var managerRef: WeakReference<AdBaseManagerForModules>? = null
    private var currentAd: AdDataForModules? = null
    private var shownAd: AdDataForModules? = null

    override fun setListener(listener: AdCompanionModelInterface.Listener?) {
        this.listener = listener
    }

    override fun initialize() {
        listener?.onInitializationFinished(View.GONE)
        checkForNewData()
    }

    override fun register(): Boolean {
        ModuleManager.add(this)
        return true
    }

    override fun unregister() {
        ModuleManager.remove(this)
    }

    override fun cleanup() {
        currentAd = null
        shownAd = null
        managerRef = null
    }

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        managerRef = WeakReference(adBaseManagerForModules)
    }

    override fun onEventReceived(adFeaturesEvent: ModuleEvent) {
        managerRef = WeakReference(adFeaturesEvent.adBaseManagerForModules)
        adFeaturesEvent.ad?.let { ad ->
            currentAd = ad
            checkForNewData()
        }
    }

    /** Shows the current ad's companion, or hides the view when the ad has none. */
    override fun checkForNewData() {
        val ad = currentAd
        if (ad === shownAd && ad != null) return
        shownAd = ad
        if (ad != null && ad.getHasFoundCompanion()) {
            val companion = ad.getSelectedCompanionVast()
            listener?.onUpdate(
                companionId, true, ad.getCompanionResource(), ad.getCompanionResourceType(),
                companion?.companionClickThrough, companion?.width?.toInt(), companion?.height?.toInt()
            )
        } else {
            listener?.onUpdate(companionId, false, null, null, null, null, null)
        }
    }

    override fun fireCreatedViewTrackingUrls() {
        val companion = shownAd?.getSelectedCompanionVast() ?: return
        companion.trackingEvents
            ?.filter { it.event.equals("creativeView", ignoreCase = true) }
            ?.forEach { fire(it.value) }
    }

    override fun fireCompanionClickTrackingUrls() {
        shownAd?.getSelectedCompanionVast()?.companionClickTrackingList?.forEach { tracking ->
            tracking.value?.let { fire(it) }
        }
    }

    override fun onContentFailedToLoad(errorCode: Int?, errorDescription: String?) {
        val error = Error("Companion content failed to load ($errorCode): $errorDescription")
        ErrorReporter.report(error)
        listener?.onAfrError(error)
    }

    /** A tap on the companion counts as a click. */
    override fun notifyMotionEventUp(motionEvent: MotionEvent) {
        fireCompanionClickTrackingUrls()
    }

    private fun fire(url: String) {
        if (url.isBlank()) return
        val manager = managerRef?.get()
        if (manager != null) {
            UrlEventDispatcher.fireWithMacroExpansion(url, manager, manager.macroContext)
        } else {
            UrlEventDispatcher.fireWithoutMacroExpansion(url)
        }
    }
}
