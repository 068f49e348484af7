/*
 * Handles a debug-menu click with the action number given to the constructor. Action 1 emails the
 * log file, 2 emails it with a screenshot of the current activity, and 3 asks the view model's
 * callback to capture. Any other number does nothing. onClick casts host to the debug menu
 * binding. Actions 1 and 2 run only when that binding's view model and config are non-null.
 */
package app.debug

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.renvolia.framework.debug.Debug
import debugmenu.DebugViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import logging.logError
import logging.logWarning
import screenshot.ScreenshotUtils
import textinput.FragmentDebugHomeBinding as DebugMenuBinding

class ScreenshotClickListener(private val host: ScreenshotHost, private val action: Int) : View.OnClickListener {

    interface ScreenshotHost

    override fun onClick(view: View?) {
        // Throws ClassCastException if host is not a FragmentDebugHomeBinding, which is imported
        // as DebugMenuBinding.
        val binding = host as DebugMenuBinding
        // 1: send the logs, 2: send the logs with a screenshot, 3: notify the view callback
        when (action) {
            1 -> binding.viewModel?.config?.apply {
                Debug.context?.apply {
                    // The null attachment means only the log file is sent; nothing happens when
                    // Debug.context is null.
                    Debug.sendLogEmail(this, Debug.settings.recipients, Debug.getLogFileName(this), null)
                }
            }
            2 -> binding.viewModel?.config?.apply {
                (Debug.currentActivity?.get() as Activity?)?.apply {
                    window.decorView.rootView.apply {
                        Debug.context?.apply {
                            // The bitmap takes the root view's size, so a view not yet laid out
                            // (width or height 0) makes createBitmap throw. The background, or
                            // white when there is none, is drawn first to give the image an opaque
                            // base.
                            Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888).apply {
                                rootView.draw(Canvas(this).apply {
                                    rootView.background?.draw(this)
                                        ?: drawColor(Color.WHITE)
                                })
                            }.run {

                                var fos: FileOutputStream? = null
                                try {
                                    val screenshotPath = "${cacheDir}${File.separator}screenshot.png"
                                    fos = FileOutputStream(File(screenshotPath))
                                    compress(Bitmap.CompressFormat.JPEG, 90, fos)
                                    fos.flush()
                                } catch (e: FileNotFoundException) {
                                    ScreenshotUtils.logError(e, "There was a problem storing the screenshot")
                                } catch (e: IOException) {
                                    ScreenshotUtils.logError(e, "There was a problem storing the screenshot")
                                } finally {
                                    try {
                                        fos?.close()
                                    } catch (e: Exception) {
                                        ScreenshotUtils.logWarning(e, "Could not close output stream for screenshot")
                                    }
                                }

                            }

                            // If getUriForFile rejects the file or authority with
                            // IllegalArgumentException, the URI is null and the email goes out
                            // without a screenshot. The URI is requested even when writing failed
                            // above.
                            val screenshotUri: Uri? =
                                try {
                                    val authority = "${packageName}.debug.InitProvider"
                                    // This must name the same cache file written above, which is
                                    // built there as a string path.
                                    val screenshotFile = File(cacheDir, "screenshot.png")
                                    FileProvider.getUriForFile(this, authority, screenshotFile)

                                } catch (ex: IllegalArgumentException) {
                                    null
                                }

                            Debug.sendLogEmail(this, Debug.settings.recipients, Debug.getLogFileName(this), screenshotUri)
                        }
                    }
                }
            }
            // A null viewCallback skips the request, while a non-null callback of another type
            // throws ClassCastException.
            3 -> binding.viewModel?.apply {
                (viewCallback as DebugViewModel.Callback?)?.onCaptureRequested()
            }
            else -> {}
        }
    }

}
