package l5

import android.content.Context
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Verification
import com.obleno.omsdk.plugin.internal.OmsdkModelInterface
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import measurement.OmsdkManager
import omid.OmidBridge
import omsdk.OmsdkAdSession
import omsdk.OmsdkAdSessionFactory
import omsdk.OmsdkVendorList
import org.json.JSONObject

/**
 * OMSDK measurement of the ads played: loads the OMID service script (from the app's assets), makes one OMID
 * session per ad with the ad's verification vendors, and publishes the ad's media events to it.
 */
class OmsdkModel(private val context: Context?) : OmsdkModelInterface {

    val listeners: MutableList<WeakReference<OmsdkModelInterface.Listener>> = CopyOnWriteArrayList()

    var initializationFinished = false
        private set

    var adSession: OmsdkAdSession? = null
        private set

    private var serviceScript: String? = null
    private var factory: OmsdkAdSessionFactory? = null

    /** Loads the OMID service script; OMSDK is ready once it is there. */
    fun initialize() {
        val ctx = context ?: return
        serviceScript = try {
            ctx.assets.open(SERVICE_SCRIPT).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            OmidBridge.log("No OMID service script ($SERVICE_SCRIPT): OMSDK measurement is off")
            null
        }
        initializationFinished = serviceScript != null
    }

    fun addListener(listener: OmsdkModelInterface.Listener) {
        if (listeners.none { it.get() === listener }) listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: OmsdkModelInterface.Listener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    /** Makes the session factory once the ad manager exists and OMSDK is ready. */
    fun setupOmsdkFactories() {
        val ctx = context ?: return
        val script = serviceScript ?: return
        if (factory == null) {
            factory = OmsdkAdSessionFactory(ctx, script, PARTNER_NAME, partnerVersion(ctx))
        }
    }

    /** Starts measuring an ad that starts playing. */
    fun setupAndStartOmsdkTracking(
        verifications: List<Verification>?,
        adType: Ad.AdType,
        adId: String?,
        skipOffset: Double?,
        duration: Double,
        volume: Float,
        videoViewId: Int?
    ) {
        finishOmsdkTracking()
        val sessionFactory = factory ?: return
        val vendors = OmsdkVendorList(verifications.orEmpty().mapNotNull { verification ->
            val script = verification.javaScriptResources?.firstOrNull { it.value.isNotEmpty() }?.value
                ?: return@mapNotNull null
            OmsdkVendorList.Vendor(verification.vendor ?: "", script, verification.verificationParameters)
        })
        val session = OmsdkAdSession(sessionFactory, vendors, null)
        session.adSession = sessionFactory.createAdSession(adType.rawValue, "beginToRender", vendors, null)
        session.startSession()
        adSession = session
        publish(
            "start",
            JSONObject()
                .put("adId", adId ?: "")
                .put("duration", duration)
                .put("skipOffset", skipOffset ?: -1.0)
                .put("videoViewId", videoViewId ?: -1)
                .put("mediaPlayerVolume", volume.toDouble())
                .put("deviceVolume", OmsdkManager.getInstance().deviceVolume.toDouble())
        )
    }

    fun onFirstQuartile() = publish("firstQuartile")
    fun onMidpoint() = publish("midpoint")
    fun onThirdQuartile() = publish("thirdQuartile")
    fun onComplete() = publish("complete")
    fun onPause() = publish("pause")
    fun onResume() = publish("resume")
    fun onSkip() = publish("skipped")

    fun onError(message: String) {
        val webView = adSession?.adSession?.statePublisher?.getWebView() ?: return
        OmidBridge.callMethod(webView, "error", "generic", message)
    }

    fun finishOmsdkTracking() {
        adSession?.endSession()
        adSession = null
    }

    fun cleanup() {
        finishOmsdkTracking()
        listeners.clear()
        factory = null
    }

    private fun publish(event: String, properties: JSONObject? = null) {
        val session = adSession?.adSession ?: return
        if (!session.isStarted || session.isFinished) return
        val publisher = session.statePublisher ?: return
        if (properties == null) publisher.publishMediaEvent(event) else publisher.publishMediaEvent(event, properties)
    }

    private fun partnerVersion(context: Context): String =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }

    companion object {
        const val SERVICE_SCRIPT = "omsdk-v1.js"
        const val PARTNER_NAME = "Obleno"
    }
}
