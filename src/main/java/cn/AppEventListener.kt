package cn

/** Follows the app's start: location events, and the moment the launch is to be logged. */
interface AppEventListener : LocationListener {
    fun logAppLaunch()
}
