/*
 * WebView that enables JavaScript, a wide viewport and zoom, and forwards page and progress events
 * to a WebViewHost callback. Init runs configureWebView, which builds a fresh ViewClient and
 * ChromeClient and copies the current callback into both. Setting the callback later attaches the
 * bridge to the host and updates both clients. setupWebView repeats the configuration with new
 * clients, and JavaScript dialogs are shown as toasts.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import logging.Logger

/**
 * Progress threshold, in percent, that decides between the hide and pause calls.
 */
private const val LOADING_PROGRESS = 80

open class AIMWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : WebView(context, attrs) {

    class ChromeClient : WebChromeClient() {

        var callback: WebViewHost? = null

        override fun onJsAlert(
            pView: WebView, pURL: String?, pMessage: String?, pJsResult: JsResult?
        ): Boolean {

            Toast.makeText(pView.context, pMessage ?: "", Toast.LENGTH_SHORT).show()
            // Confirming completes the alert; returning true tells WebView that no default dialog
            // is needed.
            pJsResult?.confirm()
            return true

        }

        override fun onJsConfirm(
            pView: WebView, pURL: String?, pMessage: String?, pJsResult: JsResult?
        ): Boolean {

            Toast.makeText(pView.context, pMessage ?: "", Toast.LENGTH_SHORT).show()
            // Returning false leaves the confirm dialog to WebView's default handling after the
            // toast.
            return false

        }

        override fun onJsPrompt(
            pView: WebView, pURL: String?, pMessage: String?, pDefaultValue: String?, pJsPromptResult: JsPromptResult?
        ): Boolean {

            Toast.makeText(pView.context, pMessage ?: "", Toast.LENGTH_SHORT).show()
            return false

        }

        override fun onProgressChanged(pView: WebView, pProgress: Int) {
            Logger.debug(this, "Loading: ${pProgress}%")

            // Each update calls exactly one of them: 79 percent calls hide, and 80 or above calls
            // pause.
            if (pProgress >= LOADING_PROGRESS) {
                callback?.pause()
            } else {
                callback?.hide()
            }

        }
    }

    class ViewClient : WebViewClient() {

        var callback: WebViewHost? = null

        override fun shouldOverrideUrlLoading(pView: WebView, pUrl: String?): Boolean {
            // Without a callback this returns false, so WebView loads the URL itself.
            return callback?.shouldOverrideUrl(pUrl) ?: false
        }

        override fun onReceivedError(
            pView: WebView, pErrorCode: Int, pDescription: String?, pFailingUrl: String?
        ) {

            callback?.destroy()

        }

        override fun onPageStarted(
            pView: WebView, pUrl: String?, pFavicon: Bitmap?
        ) {

            callback?.refresh()

        }

        override fun onPageFinished(pView: WebView, pUrl: String?) {

            callback?.togglePlayback()

        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {

            // Detaches and destroys the dead view; returning true tells the system that the app
            // handled the crash, so the app is not killed.
            Logger.error(this, "The WebView rendering process crashed!")
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
            return true

        }

    }

    /**
     * Created once per view; every non-null callback assigned later is attached to this same
     * bridge.
     */
    val bridge: WebViewController = WebViewController(this)

    private var viewClient: ViewClient? = null
    private var chromeClient: ChromeClient? = null

    private fun configureWebView() {

        settings.apply {

            javaScriptEnabled = true

            useWideViewPort = true

            loadWithOverviewMode = true

            setSupportZoom(true)

        }

        viewClient = ViewClient()
        viewClient?.callback = callback

        chromeClient = ChromeClient()
        chromeClient?.callback = callback

        viewClient?.let {
            webViewClient = it
        }
        webChromeClient = chromeClient

    }

    companion object {

        fun setupWebView(pWebView : AIMWebView) {
            pWebView.configureWebView()
        }
    }

    /**
     * Its initializer stores null without running the setter, so the clients built in init start
     * without a callback.
     */
    var callback: WebViewHost? = null
        set(value) {
            value?.let {
                it.attachWebView(this.bridge)
            }
            field = value
            // Pushes the new value into both existing clients, including a null value.
            viewClient?.callback = callback
            chromeClient?.callback = callback
        }

    init {
        configureWebView()
    }


}
