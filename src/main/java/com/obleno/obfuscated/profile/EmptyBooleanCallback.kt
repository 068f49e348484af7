package com.obleno.obfuscated.profile

// Boolean callback that ignores the result it receives.
object EmptyBooleanCallback : (Boolean) -> Unit {
    /**
     * A single shared instance serves every caller that needs no outcome.
     */
    override fun invoke(result: Boolean) {}
}
