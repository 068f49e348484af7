package app.core

import android.content.Context
import com.google.firebase.FirebaseApp
import consent.ConsentManager
import logging.Logger

/**
 * The app's Application (the manifest names it): AppInstance.init runs its steps around the framework's
 * set-up; the framework's own parts start through androidx.startup before it.
 */
open class BellaVexApplication : BellaVexBaseApplication() {

    override fun beforeInit() = initSdks()

    override fun prepareInit() {
        initNetwork()
        initServices()
    }

    override fun afterInit() = Logger.debug(this, "framework set up")

    /** Firebase first: push messages and the start-up's messaging token rely on it. */
    override fun initSdks() {
        FirebaseApp.initializeApp(this)
    }

    /** Where the consent manager records that the user has been through the consent notice. */
    override fun initServices() {
        ConsentManager.prefs = getSharedPreferences("settings_app", Context.MODE_PRIVATE)
    }

    override fun initNetwork() = Logger.debug(this, "network: feeds and API go through OkHttp, set up by each feed")
}
