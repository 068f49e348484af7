package appbase

import app.main.MainApplication

/**
 * The application as the app's start-up sees it: the steps it runs around the framework's set-up.
 */
abstract class BaseAppContext : MainApplication() {

    /** Runs first, before anything else is set up (SDKs the rest relies on). */
    abstract fun beforeInit()

    /** Runs next, before the framework's configuration is built (network, services). */
    abstract fun prepareInit()

    /** Runs last, once the framework is set up. */
    abstract fun afterInit()
}
