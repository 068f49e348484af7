/*
 * Calls onStart on every listener in the registry whose weak reference has not been cleared.
 */
package com.obleno.obfuscated.listeners

import transitions.ListenerRegistry

class ListenersStartNotifier(
        private val listenerRegistry: ListenerRegistry
) : Function0<Unit> {

    override fun invoke() {
        listenerRegistry.listeners.forEach { listener -> listener.get()?.onStart() }
    }
}
