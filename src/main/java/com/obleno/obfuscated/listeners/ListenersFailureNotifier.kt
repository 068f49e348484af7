/*
 * Sends onFailure to every registry listener whose weak reference has not been cleared; cleared
 * ones are skipped.
 */
package com.obleno.obfuscated.listeners

import transitions.ListenerRegistry

class ListenersFailureNotifier(
        private val listenerRegistry: ListenerRegistry
) : Function1<Exception, Unit> {

    override fun invoke(exception: Exception) {
        listenerRegistry.listeners.forEach { listener -> listener.get()?.onFailure() }
    }
}
