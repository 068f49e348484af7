/*
 * Collects debugging support in one singleton: it builds a device summary, mails cached log files
 * through a chooser, and opens a debug dialog when the device is shaken. InitProvider fills in
 * appContext, the sensor fields and sendDebugOnShake at startup, so context must not be read
 * before then. As activity lifecycle callbacks it registers the shake listener while an activity
 * is resumed, unregisters it on pause, and keeps a weak reference to the resumed activity, which
 * onShake uses as the host for the dialog. The dismiss callbacks clear debugDialog so the next
 * qualifying shake can show a fresh one.
 */
package com.renvolia.framework.debug

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import apputils.AppUtils

import base.BaseHelper

import com.nornevan.c98fm.R

import app.debug.dialog.DebugDialogFragment

import email.EmailMessage

import info.AppInfo
import info.DeviceInfo

import app.sensors.ShakeDetector

import settings.AppSettings

import logging.Logger

import java.io.File
import java.lang.ref.WeakReference

/**
 * This is a wrapper class to provide an interface to the Debug helper classes
 *
 */
object Debug :
    BaseHelper(),
    ShakeDetector.ShakeListener,
    Application.ActivityLifecycleCallbacks,
    DebugDialogFragment.DismissListener {


    /**
     * Reading this before InitProvider assigns it throws UninitializedPropertyAccessException;
     * being weak, context yields null once the referent is collected.
     */
    lateinit var appContext : WeakReference<Context>
    val context : Context? get() = appContext.get()

    val settings = AppSettings
    var sensorManager: SensorManager? = null
    var shakeListener: ShakeDetector? = null
    var accelerometer: Sensor? = null
    /**
     * Set from the SEND_DEBUG_ON_SHAKE manifest flag; while false, onShake never opens the dialog.
     */
    var sendDebugOnShake: Boolean = false
    var currentActivity: WeakReference<Activity>? = null
    /**
     * Tracks the dialog currently shown so onShake does not stack a second one; cleared by
     * onDismissed and onCancelled.
     */
    var debugDialog : DebugDialogFragment? = null


    // File and Email
    fun getLogFileName(context: Context): String {
        // Falls back to the log_file string, a space and the package name when settings holds no
        // name.
        return settings.logFileName ?: "${context.getString(R.string.log_file)} ${context.packageName}"
    }

    fun startCheckingForAppUpdates() {
        // Does nothing when the weak context is empty.
        context?.let { ctx ->
            Logger.getVersionName(ctx)
            settings.appVersionChecker?.checkForUpdate()
        }
    }

    /**
     * Extension scoped to this object, so callers elsewhere reach it inside with(Debug), as
     * InitProvider does.
     */
    val Context.deviceInfo: DeviceInfo
        get() {
            val dm: DisplayMetrics = resources.displayMetrics
            val width = dm.widthPixels
            val height = dm.heightPixels

            val widthDpi: Double = try {
                // Physical width in inches, squared: pixels over horizontal dots per inch, e.g.
                // 1080 / 400 = 2.7, squared 7.29.
                Math.pow((width / dm.xdpi).toDouble(), 2.0)
            } catch (e: NumberFormatException) {
                Logger.logException(this@Debug, e)
                0.0
            }
            val heightDpi: Double = try {
                Math.pow((height / dm.ydpi).toDouble(), 2.0)
            } catch (e: NumberFormatException) {
                Logger.logException(this@Debug, e)
                0.0
            }

            var screenInches = 0.0
            try {
                // Diagonal by Pythagoras rounded to two places: with height 1920 / 400 = 4.8
                // (squared 23.04), sqrt(7.29 + 23.04) = 5.507 gives 5.51. String.format uses the
                // default locale, so where the decimal separator is a comma the parse throws and
                // screenInches stays 0.0.
                screenInches = String.format(
                    "%.2f",
                    kotlin.math.sqrt(widthDpi + heightDpi)
                ).toDouble()
            } catch (e: NumberFormatException) {
                Logger.logException(this@Debug, e)
            }

            var densityDpi = 0
            try {
                // Density is a scale relative to 160 dpi, so 2.625 becomes 420.
                densityDpi = (dm.density * 160).toInt()
            } catch (e: NumberFormatException) {
                Logger.logException(this@Debug, e)
            }

            val maxMemory = Runtime.getRuntime().maxMemory()

            val manufacturer: String = Build.MANUFACTURER
            val brand: String = Build.BRAND
            val model: String = Build.MODEL
            val sdkVer: String = Build.VERSION.SDK_INT.toString()
            val resolution = "$height * $width pixels"
            val screenSize = "$screenInches inches"
            val dx = "$densityDpi dpi"
            // Divides by a decimal million, so 268435456 bytes reads as 268 MB.
            val mem = "${maxMemory / 1000000} MB"

            return DeviceInfo(
                manufacturer,
                brand,
                model,
                sdkVer,
                resolution,
                screenSize,
                dx,
                mem
            )
        }

    fun sendLogEmail(
        context: Context,
        recipients: Array<out String>?,
        message: String? = null,
        attachmentUri : Uri? = null
    ) {
        val appInfo = AppInfo(
            AppUtils.getAppName(context),
            AppUtils.getVersionCode(context),
            Logger.getVersionName(context) ?: "unknown"
        )
        // Puts app name, version code and version name (unknown when absent) ahead of the device
        // summary in the mail body.
        val info = "$appInfo\n\n${context.deviceInfo}"

        val attachments = ArrayList<Uri>()
        this.context?.let { ctx ->
            // Log files in the cache directory: app_log.txt, app_log.txt.1 and app_log.txt.2
            for (i in 0 until 3) {
                val suffix = if (i > 0) ".$i" else ""
                // getUriForFile resolves this authority to the declared provider and maps the
                // cache file to a content URI.
                val authority = "${ctx.packageName}.debug.InitProvider"
                val file = File(ctx.cacheDir, "app_log.txt$suffix")
                val fileUri = FileProvider.getUriForFile(ctx, authority, file)
                // URIs are built for all three names, but only files that exist are attached, so a
                // missing rotation is skipped.
                if (File(this.context?.cacheDir, "app_log.txt$suffix").exists()) {
                    attachments.add(fileUri)
                }
            }
        }
        // A caller-supplied attachment goes after the log files.
        attachmentUri?.let { attachments.add(it) }

        val email = EmailMessage(recipients, message, info, attachments)
        // A null content means no message could be built; that case is only logged and no chooser
        // appears.
        email.content?.let { content ->
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "vnd.android.cursor.dir/email"
            intent.putExtra(Intent.EXTRA_EMAIL, content.recipients)
            content.attachments?.let {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, it)
                // Lets the chosen mail app read the provider URIs passed in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            content.subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
            content.text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
            val title = content.chooserTitle ?: context.getString(R.string.send_email)
            val chooser = Intent.createChooser(intent, title)
            // Needed because the passed context may not be an Activity, and starting an activity
            // from a non-activity context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // A failure such as no activity handling the chooser is logged instead of
                // propagating.
                context.startActivity(chooser)
            } catch (e: Exception) {
                Logger.logErrorWithCause(content, e, "Error sending email")
            }
        } ?: run {
            Logger.logError(email, "Error sending email")
        }
    }

    override fun onDismissed() {
        // Detaching the listener and dropping the reference lets the next qualifying shake build a
        // new dialog; cancelling does the same.
        debugDialog?.dismissListener = null
        debugDialog = null
    }

    override fun onCancelled() {
        debugDialog?.dismissListener = null
        debugDialog = null
    }

    override fun onShake(count: Int) {
        // Both the count reaching the configured threshold and the manifest flag are required.
        if (count >= settings.shakeThresholdCount && sendDebugOnShake ) {
            val activity = currentActivity?.get()
            // Only AppCompatActivity hosts are used because the dialog needs
            // supportFragmentManager; other activities are ignored.
            if (activity != null && activity is AppCompatActivity) {
                val dd = debugDialog
                // A new dialog is shown when none is tracked, its Dialog is gone, or it is not
                // showing.
                if (dd == null || dd.dialog == null || dd.dialog?.isShowing != true) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // Removing any fragment still tagged debug_dialog in the same transaction
                    // keeps a single instance under that tag.
                    activity.supportFragmentManager.findFragmentByTag("debug_dialog")?.let { fragment ->
                        transaction.remove(fragment)
                    }
                    // Puts the show on the back stack so Back pops the dialog.
                    transaction.addToBackStack(null)
                    val debug = DebugDialogFragment()
                    debugDialog = debug
                    debug.dismissListener = this
                    debug.show(transaction, "debug_dialog")
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Stops accelerometer callbacks while no activity is in the foreground.
        sensorManager?.unregisterListener(shakeListener)
    }

    override fun onActivityResumed(activity: Activity) {
        // Pairs with the unregister in onActivityPaused, so listening happens only between resume
        // and pause.
        sensorManager?.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI)

        if (currentActivity != null) {
            currentActivity = null
        }
        // Weak so a finished activity is not retained; onShake sees null after collection.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
