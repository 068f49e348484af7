package utils

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import app.binding.loadImage as glideLoadImage
import app.player.TimeStringFormatter
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

/**
 * Helpers around contexts: the application context kept for the player, whether a view's activity is gone,
 * loading images into views, and the common analytics parameters of an ad event. An instance is the player's
 * default time formatter.
 */
open class ContextUtils : TimeStringFormatter, bn.ImageRequestOptions {

    /** Whether one of the app's activities is showing. */
    fun isActive(): Boolean = com.renvolia.framework.lifecycle.AppLifecycleManager.isInForeground()

    /** The app's activity in front, if any. */
    fun getCurrentActivity(): Activity? = com.renvolia.framework.lifecycle.AppLifecycleManager.getCurrentActivity()

    /** Lets go of the image memory the artwork loaded through this provider held. */
    fun release() = cleanUp(context.get())

    /** A fresh image loader for the notification's and the media session's artwork. */
    override fun newInstance(): imageloader.ImageLoader = imageloader.ImageLoader()

    /** A time or duration in milliseconds as "h:mm:ss", or "m:ss" under an hour. */
    override fun format(timeMs: Long): String {
        val totalSeconds = (if (timeMs < 0) 0 else timeMs) / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds / 60) % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(java.util.Locale.US, "%d:%02d", minutes, seconds)
    }

    companion object {

        /** The application context, set once at start-up. */
        @JvmStatic
        var context: WeakReference<Context> = WeakReference(null)

        /** The activity behind a context, if there is one. */
        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var current = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }

        /** True when the context's activity is finishing or destroyed, so nothing may be loaded for it. */
        @JvmStatic
        fun isDestroyed(context: Context?): Boolean {
            if (context == null) return true
            val activity = findActivity(context) ?: return false
            return activity.isFinishing || activity.isDestroyed
        }

        /** Frees the image memory held for a view that has been recycled. */
        @JvmStatic
        fun cleanUp(context: Context?) {
            if (context == null || isDestroyed(context)) return
            Glide.get(context).trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE)
        }

        /** Loads the image at a url into a view, unless the view's activity is gone. */
        @JvmStatic
        fun loadImage(view: ImageView?, url: String?) {
            if (view == null || url.isNullOrEmpty() || isDestroyed(view.context)) return
            view.glideLoadImage(url)
        }

        @JvmStatic
        fun setImageUrl(view: ImageView?, url: String?) = loadImage(view, url)

        @JvmStatic
        fun bindImage(view: ImageView?, url: String?) = loadImage(view, url)

        /** The parameters common to the ad analytics events. */
        @JvmStatic
        fun getCommonParams(manager: AdBaseManagerForModules?, ad: AdDataForModules?, error: Throwable?): Map<String, Any> =
            analytics.defaultAnalyticsParams(manager, ad, error)

        @JvmStatic
        fun buildAnalyticsParams(manager: AdBaseManagerForModules?, ad: AdDataForModules?, error: Throwable?): Map<String, Any> =
            analytics.defaultAnalyticsParams(manager, ad, error)

        @JvmStatic
        fun extrasAnalytics(manager: AdBaseManagerForModules?, ad: AdDataForModules?, error: Throwable?): Map<String, Any> =
            analytics.defaultAnalyticsParams(manager, ad, error)

        @JvmStatic
        fun defaultAnalyticsParams(manager: AdBaseManagerForModules?, ad: AdDataForModules?, error: Throwable?): Map<String, Any> =
            analytics.defaultAnalyticsParams(manager, ad, error)

        /** A map of event extras from key/value pairs. */
        @JvmStatic
        fun <V> mapOf(vararg pairs: Pair<String, V>): Map<String, V> = LinkedHashMap<String, V>().apply { putAll(pairs) }
    }
}
