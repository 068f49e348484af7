package inject

import app.dispatch.DeferredHandler
import provider.ValueProvider

/**
 * A dependency provided later, at most once: until then [delegate] is [NOT_PROVIDED] and [handler]
 * holds who waits for it.
 */
class LateBoundProvider<T>(
    @JvmField var handler: DeferredHandler<T>?,
    @JvmField var delegate: ValueProvider<T>?
) : ValueProvider<T?> {

    override fun get(): T? = delegate?.get()

    companion object {
        /** Stands in [delegate] while no value was provided yet. */
        @JvmField
        val NOT_PROVIDED: ValueProvider<Any?> = ValueProvider { null }
    }
}
