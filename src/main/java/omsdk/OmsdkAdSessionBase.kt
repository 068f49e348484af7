package omsdk

import com.obleno.obfuscated.f1.f_2
import com.obleno.obfuscated.f1.i
import com.obleno.obfuscated.interaction.InteractionEvent
import com.obleno.obfuscated.types.AdMediaType
import kotlin.reflect.jvm.internal.impl.load.kotlin.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import session.OmsdkVideoContext
import utils.ContextUtils

/**
 * OMSDK tracking of one ad: owns the OMID session and its ad and media events; the tracking coroutines
 * run on [coroutineScope] (the main thread, as the session's WebView needs).
 */
abstract class OmsdkAdSessionBase(
    private val omsdkAdSessionFactory: OmsdkAdSessionFactory,
    protected val omsdkAdEventsFactory: h_2,
    protected val omsdkAudioEventsFactory: ContextUtils,
    private val vendorKeyValuePairs: ArrayList<Pair<String, String>>?,
    private val omsdkVendorList: OmsdkVendorList?,
    val creativeType: f_2,
    val impressionType: i
) {

    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var videoContext: OmsdkVideoContext? = null
    var adEvents: OmsdkAdEvents? = null
    var mediaEvents: OmsdkMediaEvents? = null
    var mediaType: AdMediaType? = null

    var impressionSent = false
    var shutDown = false
    var skippable = false
    /** The ad's play position in seconds. */
    var currentPosition = 0.0

    val finished: Boolean get() = videoContext?.isFinished == true

    abstract fun startTracking()

    /** Creates the OMID session with its ad and media events, and starts it. */
    fun start() {
        if (videoContext != null || shutDown) return
        val session = omsdkAdSessionFactory.createAdSession(
            creativeType.toString().lowercase(),
            impressionType.toString().lowercase(),
            omsdkVendorList,
            vendorKeyValuePairs
        )
        videoContext = session
        adEvents = OmsdkAdEvents(OmidAdEvents(session))
        mediaEvents = OmsdkMediaEvents(OmidMediaEvents(session))
        session.start()
    }

    fun onUserInteraction(event: InteractionEvent) {
        if (shutDown) return
        val session = mediaEvents?.omidMediaEvents?.c ?: return
        session.statePublisher?.publishMediaEvent(
            "adUserInteraction",
            JSONObject().put("interactionType", event.toString().lowercase())
        )
    }
}
