package com.obleno.obfuscated.network

/**
 * Forwards the call to the wrapped callback, if there is one.
 */
class BooleanStringCallback(private val callback: ((Boolean, String) -> Unit)?) : Function2<Boolean, String, Unit> {
    /**
     * Both arguments are passed through unchanged and in the same order.
     */
    override fun invoke(p1: Boolean, p2: String) {
        callback?.invoke(p1, p2)
    }
}
