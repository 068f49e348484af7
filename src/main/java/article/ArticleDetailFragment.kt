package article

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.bellavex.model.articles.ArticleItem

/** An article's page: its address shown in a web view; links to other pages open outside the app. */
class ArticleDetailFragment(private val url: String?, private val article: ArticleItem?) : Fragment() {

    constructor() : this(null, null)

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(webView: WebView, link: String): Boolean {
                if (link == pageUrl()) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                    // no app on the device opens this link
                }
                return true
            }
        }
        pageUrl()?.let { view.loadUrl(it) }
        webView = view
        return view
    }

    private fun pageUrl(): String? = url ?: article?.url

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
