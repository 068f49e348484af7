package adcompanion

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.WebView

/** The web view a companion banner is shown in: scripts on, transparent, no scroll bars. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class AdCompanionWebView(context: Context, client: AdParametersWrapper) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        webViewClient = client
    }
}
