package jq

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

/** Bitmaps for notifications: scaled to size, and the app's icon when a track has no artwork. */
object BitmapUtils {

    /** [bitmap] scaled to [width] x [height]; null if it can't be (a recycled bitmap, no size). */
    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        if (bitmap.isRecycled || width <= 0 || height <= 0) return null
        return try {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** The app's icon as a bitmap, or null when it has none that can be drawn. */
    @JvmStatic
    fun getDefaultImage(context: Context): Bitmap? {
        val icon = try {
            context.packageManager.getApplicationIcon(context.applicationInfo)
        } catch (e: Exception) {
            return null
        }
        val width = icon.intrinsicWidth
        val height = icon.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        icon.setBounds(0, 0, width, height)
        icon.draw(canvas)
        return bitmap
    }
}
