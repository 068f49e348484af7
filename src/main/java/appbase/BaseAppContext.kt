package appbase

/**
 * The application as the app's start-up sees it: the steps it runs before the framework is set up.
 */
interface BaseAppContext {

    /** Runs first, before anything else is set up (SDKs the rest relies on). */
    fun beforeInit()

    /** Runs next, before the framework's configuration is built (network, services). */
    fun prepareInit()
}
