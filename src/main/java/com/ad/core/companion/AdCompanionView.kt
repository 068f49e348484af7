/*
 * Shows companion ads inside a FrameLayout that holds two AdCompanionWebView children used in
 * turn: new content loads into the hidden one, and the two swap once its web client reports the
 * view was created while the holder is on screen. The CompanionModel pushes content through
 * onUpdate, and this view registers with or unregisters from the model as its visibility, alpha
 * and size change, but only after the model reports that initialization finished. Clicks run
 * through handleClickThrough, which fires tracking URLs and opens the URI unless the listener
 * takes it over. The optimizeCompanionDisplay flag picks one of two display modes: toggling
 * visibility and detaching children, or toggling alpha with both children always attached.
 */
package com.ad.core.companion

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.Keep

import logging.Logger

import com.ad.core.AdSDK
import com.ad.core.companion.internal.AdCompanionModelInterface
import com.obleno.common.log.LogType

import adcompanion.AdCompanionWebView
import adcompanion.AdParametersWrapper
import adcompanion.CompanionModel

import java.lang.ref.WeakReference

import kotlin.math.min

/**
 *
 * AdCompanionView displays Companion Ad's.
 *
 */
class AdCompanionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), AdCompanionModelInterface.Listener {
    /**
     * Callbacks to the host app: didDisplayAd follows a visible onViewCreated, didEndDisplay comes
     * from clearContent only while content is shown, and didFailToDisplayAd gets either the
     * model's error or an Error built from the load failure message.
     */
    @Keep
    @Suppress("unused")
    interface Listener {
        fun didDisplayAd(view: AdCompanionView)

        fun didEndDisplay(view: AdCompanionView)

        fun willLoadAd(view: AdCompanionView)

        fun didFailToDisplayAd(view: AdCompanionView, error: Error)

        fun onRenderProcessGone(view: AdCompanionView, didCrash: Boolean)

        /**
         * Ask whether to process a click-through in the client application or
         * whether to deny processing in order to handle it yourself using the uri.
         *
         * @param adCompanionView the companion view that was clicked
         * @param uri clickThrough uri
         * @return true to override
         */
        fun shouldOverrideClickThrough(adCompanionView: AdCompanionView, uri: Uri): Boolean

        /**
         * Called just before the ACTION_VIEW intent is started, and only when the click-through
         * was not overridden.
         */
        fun willLeaveApplication(view: AdCompanionView)
    }

    // region Private properties
    internal var isRegistered = false
    /**
     * Trimmed click-through from the last onUpdate; the holder itself opens it only on a touch
     * over static content.
     */
    internal var clickThroughUrlString: String? = null
    /**
     * Size in density-independent units, scaled by display density in updateLayoutParams; null or
     * zero or less means the web views fill the holder.
     */
    internal var contentWidth: Int? = null
    internal var contentHeight: Int? = null
    /**
     * True between didDisplayAd and didEndDisplay, so didEndDisplay is sent at most once per shown
     * ad.
     */
    private var viewHasContent: Boolean = false
    private var isStaticContent: Boolean = false
    /**
     * One shared params object, handed to both web views whenever no content size is known.
     */
    private val defaultLayoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    /**
     * Null when construction threw in createWebView or after the render process went away; every
     * use is null-safe.
     */
    internal var backWebView: AdCompanionWebView?
    internal var frontWebView: AdCompanionWebView?
    private var currentWebView: WebView?
    internal var ipcInitializationDone = false
    /**
     * AdParametersWrapper holds this listener only through a WeakReference, so this field is what
     * keeps it alive for the life of the view.
     */
    internal val webClientListener: AdParametersWrapper.WebClientListener = object : AdParametersWrapper.WebClientListener {
        override fun onWillLoadAd() {
            listener?.willLoadAd(this@AdCompanionView)
        }

        // When the holder is not visible nothing is reported and the views do not swap, so the
        // loaded content stays in the hidden web view.
        override fun onViewCreated() {
            if (isVisible()) {
                listener?.didDisplayAd(this@AdCompanionView)
                viewHasContent = true
                this@AdCompanionView.companionModel.fireCreatedViewTrackingUrls()
                this@AdCompanionView.showNext()
            }
        }

        override fun onContentFailedToLoad(code: Int?, message: String?) {
            this@AdCompanionView.companionModel.onContentFailedToLoad(code, message)
            listener?.didFailToDisplayAd(this@AdCompanionView, Error(message))
        }

        override fun onClickThrough(url: Uri?) {
            handleClickThrough(url!!)
        }

        // Drops both web views; afterwards the load methods and swaps act on null and do nothing.
        override fun onRenderProcessGone(didCrash: Boolean) {
            this@AdCompanionView.removeView(this@AdCompanionView.frontWebView)
            this@AdCompanionView.frontWebView = null
            this@AdCompanionView.removeView(this@AdCompanionView.backWebView)
            this@AdCompanionView.backWebView = null
            listener?.onRenderProcessGone(this@AdCompanionView, didCrash)
        }
    }

    /**
     * Overwritten in init from AdSDK.optimizeCompanionDisplay.
     */
    internal var optimizeCompanionDisplay = true

    // region Public methods

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters and cleans up the model; onAttachedToWindow initializes it again if the view
        // is re-attached.
        lifecycleOnDestroy()
    }

    override fun onSetAlpha(alpha: Int): Boolean {
        val result = super.onSetAlpha(alpha)
        // Alpha is one of the registration conditions, so an alpha change re-checks it.
        updateRegistration()
        return result
    }

    fun reconnect() {
        // Reset first so updateRegistration does nothing until onInitializationFinished sets the
        // flag again.
        ipcInitializationDone = false
        updateRegistration()
        companionModel.cleanup()
        companionModel.initialize()
    }
    // endregion

    // region CompanionModelListener
    override fun onInitializationFinished(initializationStatus: Int) {
        // Any status counts as done; the value is not inspected.
        ipcInitializationDone = true
        updateRegistration()
    }

    override fun onAfrError(error: Error) {
        listener?.didFailToDisplayAd(this@AdCompanionView, error)
    }

    override fun onUpdate(companionId: Int, shouldUpdate: Boolean, companionResource: String?, companionResourceType: CompanionResourceType?, companionClickThrough: String?, companionWidth: Int?, companionHeight: Int?) {
        Logger.d("AdCompanionView", "onUpdate: [${this.companionId}] companionResourceType = $companionResourceType")

        // A false flag leaves the current content and click-through untouched.
        if (shouldUpdate) {
            clickThroughUrlString = companionClickThrough?.trim()

            when {
                companionResource != null && companionResourceType != null -> {
                    contentWidth = companionWidth
                    contentHeight = companionHeight

                    // re-attach the web views that clearContent removed.
                    if (optimizeCompanionDisplay && childCount == 0) {
                        // In visibility mode the children are only attached here, both after
                        // construction and after clearContent removed them.
                        frontWebView?.let {
                            addView(it)
                        }
                        backWebView?.let {
                            addView(it)
                        }
                    }

                    // fit the web views to the current size of the holder
                    updateLayoutParams(this@AdCompanionView.width, this@AdCompanionView.height)

                    // detect whether the ad content is HTML5 or static content.
                    isStaticContent = false
                    // Any other type leaves isStaticContent false and loads nothing.
                    when (companionResourceType) {
                        CompanionResourceType.STATIC -> {
                            isStaticContent = true
                            loadUrl(companionResource)
                        }
                        CompanionResourceType.HTML -> loadHtmlData(companionResource)
                        CompanionResourceType.IFRAME -> loadIFrame(companionResource)
                        else -> {}
                    }

                }
                else -> {
                    // A missing resource or type clears what is displayed.
                    clearContent()
                }
            }
        }
    }
    // endregion

    // region View overrides
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the cleanup done in onDetachedFromWindow.
        companionModel.initialize()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateRegistration()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateRegistration()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // In alpha mode with both children transparent, every touch is taken by the holder so the
        // invisible web views get no clicks.
        if (!optimizeCompanionDisplay && frontWebView?.alpha == 0f && backWebView?.alpha == 0f) {
            return true
        }

        // For static content the holder opens the click-through on finger up; it still returns
        // false so the web view receives the event too. Masking with ACTION_MASK strips the
        // pointer index bits.
        if (ev != null && ev.action.and(MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && isStaticContent) {
            clickThroughUrlString?.let {
                if (!it.isNullOrEmpty()) {
                    val uri = Uri.parse(it)
                    handleClickThrough(uri)
                }
            }
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Sizes the children before the FrameLayout lays them out, so the new size applies in this
        // pass.
        updateLayoutParams(right - left, bottom - top)
        super.onLayout(changed, left, top, right, bottom)
    }
    // endregion


    // region Private methods
    internal val companionModel: CompanionModel

    /**
     * Taken from the shared counter after it is incremented, so the first instance gets 1.
     */
    val companionId: Int

    // region Listener
    var listener: Listener? = null
    // endregion
    fun lifecycleOnDestroy() {
        isRegistered = false
        companionModel.unregister()
        companionModel.cleanup()
    }

    /**
     * Registers at most once and unregisters at most once per change, tracked by isRegistered;
     * checkForNewData runs on each call that meets the conditions.
     */
    private fun updateRegistration() {
        if (ipcInitializationDone) {
            if (this.isShown && alpha > 0 && width > 0 && height > 0) {
                companionModel.checkForNewData()
                if (!isRegistered) {
                    companionModel.register()
                    isRegistered = true
                }
            } else {
                if (isRegistered) {
                    isRegistered = false
                    companionModel.unregister()
                }
            }
        }
    }

    /**
     * Example: content 300x250 at density 2 gives 600x500 px; a 1080x800 holder fits it, so it is
     * centered at 600x500. In a 400x300 holder it does not fit, so fittingSize = min(400/300,
     * 300/250) = 1.2 and the size becomes (300*1.2+0.5) = 360 by (250*1.2+0.5) = 300 px, centered.
     */
    private fun updateLayoutParams(viewWidth: Int, viewHeight: Int) {
        Logger.d("AdCompanionView", "setWebViewLayoutParams: contentWidth = $contentWidth, contentHeight = $contentHeight")
        var newLayoutParams: FrameLayout.LayoutParams? = null
        // Only the front view is compared, because both views always get the same params here.
        val oldLayoutParams = frontWebView?.layoutParams

        // eval view params
        newLayoutParams = when {
            ((contentWidth ?: 0) <= 0 || (contentHeight ?: 0) <= 0) -> defaultLayoutParams
            else -> {
                val contentWidthPx = (contentWidth!! * context.resources.displayMetrics.density).toInt()
                val contentHeightPx = (contentHeight!! * context.resources.displayMetrics.density).toInt()
                Logger.d("AdCompanionView", "setWebViewLayoutParams: viewWidth = $viewWidth, viewHeight = $viewHeight")
                Logger.d("AdCompanionView", "setWebViewLayoutParams: contentWidthPx = $contentWidthPx, contentHeightPx = $contentHeightPx")
                when {
                    (contentWidthPx <= viewWidth && contentHeightPx <= viewHeight) -> FrameLayout.LayoutParams(contentWidthPx, contentHeightPx, Gravity.CENTER)
                    else -> {
                        val fittingSize = min(viewWidth.toDouble() / contentWidth!!, viewHeight.toDouble() / contentHeight!!)
                        val scaledContentWidthPx = (contentWidth!! * fittingSize + 0.5).toInt()
                        val scaledContentHeightPx = (contentHeight!! * fittingSize + 0.5).toInt()
                        Logger.d("AdCompanionView", "setWebViewLayoutParams: scaledContentWidthPx = $scaledContentWidthPx, scaledContentHeightPx = $scaledContentHeightPx")
                        FrameLayout.LayoutParams(scaledContentWidthPx, scaledContentHeightPx, Gravity.CENTER)
                    }
                }
            }
        }

        // set view params if needed
        if (newLayoutParams!!.width != oldLayoutParams?.width || newLayoutParams.height != oldLayoutParams?.height) {
            frontWebView?.layoutParams = newLayoutParams
            backWebView?.layoutParams = newLayoutParams
            // Posted to the main looper so the layout request runs after the current layout pass
            // rather than during it.
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    this@AdCompanionView.frontWebView?.requestLayout()
                    this@AdCompanionView.backWebView?.requestLayout()
                }
            }, 0)
        }
    }

    /**
     * Requires the holder to be shown, not fully transparent, non-empty, and to have a global
     * visible rect that overlaps the full display size in pixels.
     */
    private fun isVisible(): Boolean {
        if (!isShown || alpha == 0f || width == 0 || height == 0) return false
        val location = Rect()
        val isVisible = getGlobalVisibleRect(location)
        val s = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        return isVisible && Rect.intersects(location, s)
    }

    /**
     * currentWebView is the one being shown, and the load methods write into the other one.
     * Starting from backWebView set in init, the first swap shows the front view, the next shows
     * the back view, and so on.
     */
    private fun showNext() {
        currentWebView = when (currentWebView) {
            frontWebView -> {
                if (optimizeCompanionDisplay) {
                    backWebView?.visibility = View.VISIBLE
                    frontWebView?.visibility = View.GONE
                } else {
                    frontWebView?.alpha = 0f
                    backWebView?.alpha = 1f
                }
                backWebView
            }
            else -> {
                if (optimizeCompanionDisplay) {
                    frontWebView?.visibility = View.VISIBLE
                    backWebView?.visibility = View.GONE
                } else {
                    frontWebView?.alpha = 1f
                    backWebView?.alpha = 0f
                }
                frontWebView
            }
        }
    }

    /**
     * Resets the content size so the next layout falls back to defaultLayoutParams; onUpdate
     * re-attaches the removed children.
     */
    fun clearContent() {
        if (viewHasContent) {
            listener?.didEndDisplay(this@AdCompanionView)
            viewHasContent = false
        }
        if (optimizeCompanionDisplay) {
            removeAllViews()
            frontWebView?.visibility = View.GONE
            backWebView?.visibility = View.GONE
        } else {
            frontWebView?.alpha = 0f
            backWebView?.alpha = 0f
        }
        frontWebView?.layoutParams = defaultLayoutParams
        backWebView?.layoutParams = defaultLayoutParams
        contentWidth = null
        contentHeight = null
    }

    /**
     * Loads into the web view that is not currently shown; it is displayed only once showNext
     * runs.
     */
    internal fun loadHtmlData(htmlData: String) {
        (if (currentWebView == frontWebView) backWebView else frontWebView)?.loadDataWithBaseURL(null, htmlData, "text/html; charset=UTF-8;", null, null)
    }

    internal fun loadIFrame(iFrameData: String) {
        (if (currentWebView == frontWebView) backWebView else frontWebView)?.loadDataWithBaseURL(null, iFrameData, "text/html; charset=UTF-8;", null, null)
    }

    internal fun loadUrl(urlString: String) {
        (if (currentWebView == frontWebView) backWebView else frontWebView)?.loadUrl(urlString)
    }

    /**
     * Any exception from the web view constructor is logged and turned into null.
     */
    private fun createWebView(context: Context): AdCompanionWebView? {
        val pair = AdParametersWrapper()
        pair.weakWebListener = WeakReference(webClientListener)
        return try {
            AdCompanionWebView(context, pair)
        } catch (exception: Exception) {
            Logger.e("AdCompanionWebView", "exception $exception")
            null
        }
    }

    private fun handleClickThrough(uri: Uri) {
        // Tracking fires before the override check, so it runs even when the listener handles the
        // URI itself.
        this@AdCompanionView.companionModel.fireCompanionClickTrackingUrls()

        if (listener == null || !this@AdCompanionView.listener!!.shouldOverrideClickThrough(this@AdCompanionView, uri)) {
            listener?.willLeaveApplication(this@AdCompanionView)

            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is needed because the context may not be an Activity; a URI with no handler
            // is only logged.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                Logger.e("AdCompanionWebView", "activity not found uri $uri")
            }
        }
    }

    init {
        // The counter lives in the companion object, so ids keep growing across all instances.
        nextCompanionId++
        companionId = Companion.nextCompanionId
        companionModel = CompanionModel(companionId)

        companionModel.listener = this
        // create both web views and give them the default layout params
        frontWebView = createWebView(context)
        backWebView = createWebView(context)
        frontWebView?.layoutParams = defaultLayoutParams
        backWebView?.layoutParams = defaultLayoutParams

        if (AdSDK.optimizeCompanionDisplay) {
            optimizeCompanionDisplay = true
            backWebView?.visibility = View.GONE
            frontWebView?.visibility = View.GONE
        } else {
            optimizeCompanionDisplay = false
            frontWebView?.alpha = 0f
            backWebView?.alpha = 0f
        }

        frontWebView?.setBackgroundColor(Color.TRANSPARENT)
        backWebView?.setBackgroundColor(Color.TRANSPARENT)

        // Makes the first load go into the front view.
        currentWebView = backWebView
        // Alpha mode keeps both children attached from the start; visibility mode attaches them in
        // onUpdate.
        if (!optimizeCompanionDisplay) {
            frontWebView?.let { addView(it) }
            backWebView?.let { addView(it) }
        }
        // Any XML attribute whose name starts with "background" keeps the caller's background;
        // otherwise it is set to white.
        var backgroundPropertySetInXml = false
        val attributeCount = attrs?.attributeCount
        attributeCount?.let {
            for (index in 0 until it) {
                val attributeName = attrs!!.getAttributeName(index)
                if (attributeName.startsWith("background")) {
                    backgroundPropertySetInXml = true
                    break
                }
            }
        }

        if (!backgroundPropertySetInXml) {
            setBackgroundColor(Color.WHITE)
        }
    }

    // endregion
    companion object {
        /**
         * Shared by all instances; each init step increments it once.
         */
        private var nextCompanionId = 0
    }

}
