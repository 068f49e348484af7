package cn

/**
 * Runs a feature (location updates ...) configured by a state of type [T] inside a bound service, which it keeps
 * in the foreground while it works
 */
abstract class StateManager<T> : android.os.Binder() {

    /** The service is bound and ready */
    abstract fun onServiceAvailable()

    /** The work is done: the service may leave the foreground */
    abstract fun removeServiceFromForeground()
}
