package browser

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.BaseViewModel
import com.renvolia.framework.mvvvm.view.WebViewController
import com.renvolia.framework.mvvvm.view.WebViewHost

/**
 * A web page shown in the app: its loading state follows the page's web view
 */
class WebViewModel : BaseViewModel<WebViewModel.WebViewActions>(), WebViewHost {

    /** The screen's close button */
    interface Callback {
        fun close() {
            (this as? Activity)?.finish()
        }
    }

    /** The screen showing the page */
    interface WebViewActions : Callback {
        fun bindViewModel(viewModel: ViewModel)
    }

    val isLoading = MutableLiveData<Boolean>(false)

    /** The loading progress, 0 to 100 */
    val progress = MutableLiveData<Int>(0)

    val loading: MutableLiveData<Boolean>
        get() = isLoading

    /** The page's web view, once attached */
    var webView: WebViewController? = null
        private set

    override fun attachWebView(controller: WebViewController) {
        webView = controller
    }

    /** Web pages load in the view; other schemes (mail, phone ...) are not loaded */
    override fun shouldOverrideUrl(url: String?): Boolean {
        val scheme = url?.substringBefore(':', "")?.lowercase() ?: return false
        return scheme != "http" && scheme != "https"
    }

    /** A page started loading */
    override fun refresh() {
        isLoading.value = true
        progress.value = 0
    }

    /** The page is still loading */
    override fun hide() {
        isLoading.value = true
    }

    /** Enough of the page has loaded to show it */
    override fun pause() {
        isLoading.value = false
    }

    /** The page finished loading */
    override fun togglePlayback() {
        isLoading.value = false
        progress.value = 100
    }

    /** The page failed to load */
    override fun destroy() {
        isLoading.value = false
    }
}
