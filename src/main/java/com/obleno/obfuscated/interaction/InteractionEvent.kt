package com.obleno.obfuscated.interaction

/** A listener's interaction with an ad that OMSDK reports (adUserInteraction): a click, or accepting the ad's invitation. */
enum class InteractionEvent {
    CLICK,
    INVITATION_ACCEPT
}
