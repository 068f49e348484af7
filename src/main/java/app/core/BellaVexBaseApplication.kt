/*
 * Sets up the application process. Before any other code runs, it installs multidex if that has
 * not been done yet. On create it initialises the app instance, analytics and the Branch referral
 * SDK, and it starts the Facebook SDK only for one app id. It also gives the auth init provider a
 * navigation entry that points at the login/sign-up and email verification screens. Subclasses
 * supply the SDK, service and network set-up hooks.
 */
package app.core

import android.content.Context
import android.content.pm.ApplicationInfo

import com.bellavex.AppInstance
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.user.ShuffleUserFactory
import com.bellavex.view.activity.login.emailverif.ATEmailVerifActivity
import com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity
import com.renvolia.framework.firebaseauth.AFBInitProvider

import app.auth.model2.NavigationEntry
import appbase.BaseAppContext
import logging.Logger
import app.main.MainApplication
import multidex.MultiDexHelper
import com.facebook.FacebookSdk

import java.io.File

abstract class BellaVexBaseApplication : BaseAppContext(), AFBInitProvider.InitConfigProvider {

    /**
     * Final, so subclasses cannot change the entry handed to the auth init provider; a fresh entry
     * is built on each call.
     */
    final override fun getInitConfig(): NavigationEntry =
        NavigationEntry().apply {
            activityClass = ATLoginSignUpActivity::class.java
            fragmentClass = ATEmailVerifActivity::class.java
            // Int.MAX_VALUE sets every bit except the sign bit.
            flags = Int.MAX_VALUE
            config = DatabaseManagerFactory
            listener = ShuffleUserFactory
        }

    abstract fun initSdks()

    abstract fun initServices()

    abstract fun initNetwork()

    /**
     * Install multidex before initialization of the application.
     */
    public final override fun attachBaseContext(base: Context) {
        // Super must run first so that the base context exists before applicationInfo is read
        // below.
        super.attachBaseContext(base)
        // The installed flag keeps a repeated attach from installing again.
        if (!MultiDexHelper.installed) {
            try {
                // Reading applicationInfo this early can throw; a RuntimeException gives null, and
                // installation is then skipped rather than failing.
                val packageInfo: ApplicationInfo? = try {
                    applicationInfo
                } catch (e: RuntimeException) {
                    null
                } // Looks like application isn't available
                if (packageInfo != null) {
                    MultiDexHelper.install(this, File(packageInfo.sourceDir), File(packageInfo.dataDir))
                }
            } catch (ex: Exception) {
                // Any failure from install stops start-up, and only the original exception's
                // message is kept.
                throw RuntimeException("MultiDex installation failed (${ex.message}).")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Branch
        io.branch.referral.Branch.getAutoInstance(this)
        // Must run before the app id check below, which reads AppInstance.instance; a null
        // instance skips the Facebook block.
        AppInstance.init(this)
        // Analytics
        BellaVexAnalytics.init(this)
        // Branch
        io.branch.referral.Branch.getAutoInstance(this)
        // Facebook SDK, only for this app id
        if (AppInstance.instance?.appId == "digicel") {
            // Started only when the app id equals this single string.
            FacebookSdk.sdkInitialize(this)
            // Logs whether the SDK reports itself initialised after the call.
            Logger.log(
                this,
                "FacebookSdk.isInitialized(): ${FacebookSdk.isInitialized()}"
            )
        }
    }
}
