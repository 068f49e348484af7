package publisher

import android.webkit.WebView
import omid.OmidBridge

/**
 * Publishes session and media events to the OMID service script of a session's WebView.
 */
object OmsdkPublisher {

    @JvmStatic
    fun callJavaScript(webView: WebView?, method: String, vararg args: Any?) {
        OmidBridge.callMethod(webView, method, *args)
    }
}
