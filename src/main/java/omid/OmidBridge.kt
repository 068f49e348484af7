package omid

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Calls the OMID service script (window.omidBridge) running in a session's WebView.
 */
object OmidBridge {

    private const val TAG = "OMIDLIB"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun callMethod(webView: WebView?, method: String, vararg args: Any?) {
        if (webView == null) {
            log("The WebView is null for $method")
            return
        }
        val params = args.joinToString(",") { toJs(it) }
        val script = "if(window.omidBridge!==undefined){omidBridge.$method($params)}"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            mainHandler.post { webView.evaluateJavascript(script, null) }
        }
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    private fun toJs(value: Any?): String = when (value) {
        null -> "null"
        is String -> JSONObject.quote(value)
        is JSONObject, is JSONArray, is Number, is Boolean -> value.toString()
        else -> JSONObject.quote(value.toString())
    }
}
