/*
 * Builds a subclass of OmsdkAdSessionBase by passing its constructor arguments on, reordered,
 * together with the fixed values f_2.AUDIO and i.BEGIN_TO_RENDER. Tracking starts asynchronously
 * through OmsdkAudioStartCoroutine.
 */
package ads.omsdk

import com.obleno.obfuscated.omsdk.OmsdkAudioStartCoroutine
import com.obleno.obfuscated.f1.f_2
import com.obleno.obfuscated.f1.i
import kotlin.reflect.jvm.internal.impl.load.kotlin.h_2
import kotlinx.coroutines.launch
import omsdk.OmsdkAdSessionBase
import omsdk.OmsdkAdSessionFactory
import omsdk.OmsdkVendorList
import utils.ContextUtils
import java.util.ArrayList

/**
 * The vendor pairs and the vendor list may be null and are passed on unchanged;
 * vendorKeyValuePairs becomes the fourth base argument.
 */
class OmsdkAudioSession(
    vendorKeyValuePairs: ArrayList<Pair<String, String>>?,
    omsdkAdSessionFactory: OmsdkAdSessionFactory,
    omsdkAdEventsFactory: h_2,
    omsdkAudioEventsFactory: ContextUtils,
    omsdkVendorList: OmsdkVendorList?
) : OmsdkAdSessionBase(
    omsdkAdSessionFactory,
    omsdkAdEventsFactory,
    omsdkAudioEventsFactory,
    vendorKeyValuePairs,
    omsdkVendorList,
    f_2.AUDIO,
    i.BEGIN_TO_RENDER
) {

    // --- Public Functions ---

    override fun startTracking() {
        // launch returns at once; the start work runs later inside OmsdkAudioStartCoroutine, which
        // is given this session.
        coroutineScope.launch(block = OmsdkAudioStartCoroutine(this))
    }
}
