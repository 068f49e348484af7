package com.renvolia.framework.base.consent

/**
 * What the consent manager tells its listeners.
 *
 * @param initState how the consent SDK's start went, for [ConsentEvent.INIT]
 */
class AIMConsentEvent @JvmOverloads constructor(
    val source: Any?,
    val type: ConsentEvent,
    val initState: ConsentInitState? = null
) {

    enum class ConsentEvent {
        UNKNOWN,
        INIT,

        /** The user has given consent (or none is needed). */
        CONSENT_COMPLETE,

        /** The user has refused consent. */
        CONSENT_COMPLETE_BLOCK
    }

    /** How the consent SDK's start went. */
    enum class ConsentInitState {
        UNKNOWN,
        INITIALISED,
        ERROR
    }

    override fun toString(): String = "AIMConsentEvent(type=$type, initState=$initState)"
}
