/*
 * Shows the signed-in user's profile and settings screen and carries out the actions its buttons
 * trigger. onCreate fills a ButtonViewModel from the current user, the app preferences and the
 * display metrics, then hands it back through the SettingsNavigator callback so it ends up on the
 * layout binding. The view model calls the navigator methods here to open help, legal pages, store
 * listing, interest and station pickers, notifications, sharing and the consent notice. Both
 * sign-out paths stop playback, sign out, drop the API token and relaunch the app's launch intent
 * with a forced sign-in flag.
 */
package com.bellavex.view.activity.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthManager
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.api.Api
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.serendipity.SerendipityManager
import com.bellavex.model.share.ShareManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.browser.BrowserActivity
import com.bellavex.view.activity.chooseinterest.ChooseInterestActivity
import com.bellavex.view.activity.choosestation.ChooseStationActivity
import com.bellavex.view.activity.help.HelpActivity
import com.bellavex.view.activity.notifications.NotificationsActivity
import com.renvolia.framework.core.Core
import com.renvolia.framework.player.Player
import app.databinding.ActivityProfileBinding
import io.didomi.sdk.Didomi
import java.net.URLDecoder
import logging.Logger
import settings.ButtonViewModel

class ProfileActivity : BaseActivity(), ButtonViewModel.SettingsNavigator {

    // PROPERTIES
    lateinit var binding: ActivityProfileBinding
    /**
     * Read once when the activity is constructed; privacy and terms use it null-safely, so a null
     * config sends a null url extra.
     */
    val config = Core.config


    // Overrides // SettingsNavigator
    override fun bindViewModel(viewModel: ViewModel) {
        // Throws ClassCastException if anything other than a ButtonViewModel is passed.
        binding.viewModel = (viewModel as ButtonViewModel)
    }


    // Overrides // BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves binding uninitialised, so nothing below may run in that case.
        if (shouldAbortCreate()) return

        // Bind to layout
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_profile, null
        )

        // Get the view model
        val v = ViewModelProvider(this).get(ButtonViewModel::class.java)
        v.navigator = this
        // The cast throws if there is no current user or it is not a ShuffleUser.
        val user = AuthManager.getCurrentUser() as ShuffleUser
        val preferences = AppInstance.instance?.preferences
        val displayMetrics = resources.displayMetrics

        var deviceInfo = ""
        // If any step throws, deviceInfo keeps the text built so far rather than being reset.
        try {
            deviceInfo = "Device:\n"
            deviceInfo += "" + Build.MANUFACTURER + " " + Build.MODEL + "\n"
            deviceInfo += "" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + "px ("
            // Pixels are divided by density and truncated, so 1080x2400 px at density 2.75 gives
            // 392x872 dp.
            deviceInfo += "" + (displayMetrics.widthPixels / displayMetrics.density).toInt() + "x" + (displayMetrics.heightPixels / displayMetrics.density).toInt() + "dp)"
        } catch (err: Throwable) {
            // Device info is best-effort; keep whatever was collected
        }

        // Set the view model and bind it to the layout
        v.user = user
        // The stored name is URL-encoded, so "+" becomes a space and %xx escapes are decoded.
        v.name.l(URLDecoder.decode(user.name, "UTF-8"))
        v.email.l(user.email)
        v.preferences = preferences
        // With no preferences object these settings receive null rather than false.
        v.wifiOnly.l(preferences?.getBoolean("SettingsWifiOnly", false))
        v.autoDeleteDownloads.l(preferences?.getBoolean("SettingsAutoDeleteDownloads", false))
        v.hdStreams.l(preferences?.getBoolean("SettingsHDStreams", false))
        v.deviceInfo.l(deviceInfo)
        // The marketing opt-in key ends with the user's uid, so each account keeps its own choice.
        v.marketingOptIn.l(preferences?.getBoolean("SettingMarketingOptIn" + user.uid, false))
        // True only when the app id equals "digicel"; a missing AppInstance gives false.
        v.isPartnerApp.l(AppInstance.instance?.appId == "digicel")
        v.isNotGuest.l(!user.isGuest())
        // navigator was set to this activity, so this lands in bindViewModel and assigns
        // binding.viewModel.
        v.navigator?.bindViewModel(v)
        // Lets the binding observe the view model's lifecycle-aware fields and refresh the layout.
        binding.lifecycleOwner = this
    }


    /**
     * Playback is stopped before signing out so no stream keeps running under the old account.
     */
    override fun signOut() {
        Logger.log(this, "signOut()")
        Player.stop()
        AuthManager.getInstance().signOut()
        Api.clearUserAuthorizationToken()

        // Restart the activity and clear the task stack
        val pm: PackageManager = baseContext.packageManager
        // If the package has no launch intent nothing is started and this screen stays open.
        val mStartActivity = pm.getLaunchIntentForPackage(baseContext.packageName)
        mStartActivity?.putExtra("intent_force_sign_in", true)
        if (mStartActivity != null) {
            // CLEAR_TOP with NEW_TASK restarts from the launch activity instead of stacking it on
            // the current screens.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mStartActivity)
        }
    }


    /**
     * Does everything signOut does, and also clears the saved UDID, logs out of RevenueCat and
     * refreshes Serendipity user analytics before restarting.
     */
    override fun signOutAndClearPreferences() {
        Logger.log(this, "signOut()")
        Player.stop()
        AuthManager.getInstance().signOut()
        Api.clearUserAuthorizationToken()

        // Remove the saved UDID
        AppInstance.instance?.preferences?.edit()?.remove("DIGICEL_REAL_UDID")?.apply()

        RevenueCatManager.logout()

        SerendipityManager.updateUserAnalytics()

        // Restart the activity and clear the task stack
        val pm: PackageManager = baseContext.packageManager
        val mStartActivity = pm.getLaunchIntentForPackage(baseContext.packageName)
        mStartActivity?.putExtra("intent_force_sign_in", true)
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mStartActivity)
        }
    }


    override fun help() {
        Logger.log(this, "help()")
        startActivity(Intent(this, HelpActivity::class.java))
    }


    override fun privacy() {
        Logger.log(this, "privacy()")
        val intent = Intent(this, BrowserActivity::class.java)
        Logger.log(this, "privacyUrl: ${config?.getValue("urls", "privacyUrl")}")
        intent.putExtra("title", getString(R.string.privacy_title))
        intent.putExtra("url", config?.getValue("urls", "privacyUrl"))
        startActivity(intent)
    }


    override fun rate() {
        Logger.log(this, "rate()")

        // Opens the store app via the market scheme; if no app handles it, the web listing is
        // tried, which can itself throw if nothing handles https.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }


    override fun terms() {
        Logger.log(this, "terms()")
        val intent = Intent(this, BrowserActivity::class.java)
        Logger.log(this, "privacyUrl: ${config?.getValue("urls", "termsUrl")}")
        intent.putExtra("title", getString(R.string.terms_title))
        intent.putExtra("url", config?.getValue("urls", "termsUrl"))
        startActivity(intent)
    }


    override fun changeInterests() {
        Logger.log(this, "changeInterests()")
        val intent = Intent(this, ChooseInterestActivity::class.java)
        // Tells the picker to show its back button because it is reached from settings.
        intent.putExtra("backVisible", true)
        startActivity(intent)
    }


    override fun changeFavourites() {
        Logger.log(this, "changeFavourites()")
        val intent = Intent(this, ChooseStationActivity::class.java)
        intent.putExtra("backVisible", true)
        startActivity(intent)
    }


    override fun openNotifications() {
        Logger.log(this, "notifications()")
        startActivity(Intent(this, NotificationsActivity::class.java))
    }


    override fun share() {
        Logger.log(this, "share()")
        ShareManager.share()
    }

    override fun showDidomiNotice() {
        // Shows the consent notice on demand, not only when consent is still pending.
        Didomi.getInstance().forceShowNotice(this)
    }
}
