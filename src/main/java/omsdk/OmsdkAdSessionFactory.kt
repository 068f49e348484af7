package omsdk

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.obleno.obfuscated.types.AdSessionType
import measurement.OmsdkManager
import org.json.JSONArray
import org.json.JSONObject
import session.OmsdkVideoContext

/**
 * Creates OMID ad sessions: a hidden WebView running the OMID service script and the vendors'
 * verification scripts.
 */
class OmsdkAdSessionFactory(
    private val context: Context,
    private val omidServiceScript: String,
    private val partnerName: String,
    private val partnerVersion: String
) {

    @SuppressLint("SetJavaScriptEnabled")
    fun createAdSession(
        creativeType: String,
        impressionType: String,
        vendorList: OmsdkVendorList?,
        vendorKeyValuePairs: List<Pair<String, String>>?
    ): OmsdkVideoContext {
        OmsdkManager.getInstance().activate(context)

        val vendors = vendorList?.vendors.orEmpty()
        val webView = WebView(context.applicationContext)
        webView.settings.javaScriptEnabled = true
        val html = StringBuilder("<html><head><script type=\"text/javascript\">")
            .append(omidServiceScript)
            .append("</script>")
        vendors.forEach { html.append("<script src=\"").append(it.javascriptResourceUrl).append("\"></script>") }
        html.append("</head><body></body></html>")
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null)

        val verifications = JSONArray()
        vendors.forEach { vendor ->
            val params = vendor.verificationParameters
                ?: vendorKeyValuePairs?.firstOrNull { it.first == vendor.vendorKey }?.second
            verifications.put(
                JSONObject()
                    .put("vendorKey", vendor.vendorKey)
                    .put("resourceUrl", vendor.javascriptResourceUrl)
                    .put("verificationParameters", params)
            )
        }
        val sessionContext = JSONObject()
            .put("environment", "app")
            .put("adSessionType", "native")
            .put("creativeType", creativeType)
            .put("impressionType", impressionType)
            .put("impressionOwner", "native")
            .put("partnerName", partnerName)
            .put("partnerVersion", partnerVersion)
            .put("verificationParameters", verifications)

        return OmsdkVideoContext(
            OmsdkVideoContext.StatePublisher(webView),
            OmsdkVideoContext.Configuration(AdSessionType.NATIVE, creativeType, impressionType),
            sessionContext
        )
    }
}
