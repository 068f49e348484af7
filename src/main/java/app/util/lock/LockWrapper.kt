package app.util.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Wraps a [java.util.concurrent.locks.Lock] to incorporate it into [Lockable].
 * By default uses [ReentrantLock] to provide a lock for wrapping, but can be created on an
 * existing lock
 */
open class LockWrapper(private val lock: Lock = ReentrantLock()) : Lockable {
    override fun lock() {
        lock.lock()
    }

    /**
     * Final, so subclasses may change lock() but release always goes straight to the wrapped lock.
     */
    final override fun unlock() {
        lock.unlock()
    }
}
