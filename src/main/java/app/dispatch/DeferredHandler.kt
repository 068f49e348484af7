package app.dispatch

import provider.ValueProvider

/** Waits for a late-bound dependency: told its provider once it is there. */
fun interface DeferredHandler<T> {
    fun handle(provider: ValueProvider<T>?)
}
