package adcompanion

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference

/**
 * The web client of a companion banner's web view: tells its [WebClientListener] when the banner
 * starts and finishes loading, fails, is tapped (the tapped link opens outside) or loses its renderer.
 */
class AdParametersWrapper : WebViewClient() {

    var weakWebListener: WeakReference<WebClientListener>? = null

    interface WebClientListener {
        fun onWillLoadAd()
        fun onViewCreated()
        fun onContentFailedToLoad(code: Int?, message: String?)
        fun onClickThrough(url: Uri?)
        fun onRenderProcessGone(didCrash: Boolean)
    }

    private val listener: WebClientListener?
        get() = weakWebListener?.get()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        listener?.onWillLoadAd()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        listener?.onViewCreated()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) {
            listener?.onContentFailedToLoad(error?.errorCode, error?.description?.toString())
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (request?.isForMainFrame == true) {
            listener?.onContentFailedToLoad(errorResponse?.statusCode, errorResponse?.reasonPhrase)
        }
    }

    /** Links the user follows leave the banner: they go to the listener as a click through. */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.hasGesture() != true) return false
        listener?.onClickThrough(request.url)
        return true
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        listener?.onRenderProcessGone(detail?.didCrash() ?: false)
        return true
    }
}
