package com.renvolia.framework.mvvvm

// Releases the cached binding so that the next access creates a new one.
class ClearBindingRunnable(val owner: ActivityViewBindingProperty<*>) : Runnable {
    override fun run() {
        // Posted from onDestroy, so this runs after that callback returns.
        owner.binding = null
    }
}
