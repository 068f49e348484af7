package com.obleno.obfuscated.profile

// Callback that discards the result of a profile send.
internal object IgnoreResultCallback : (Boolean) -> Unit {
    /**
     * Does nothing, for callers that have no use for the send outcome.
     */
    override fun invoke(sendResult: Boolean) {
    }
}
