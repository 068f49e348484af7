package com.obleno.obfuscated.interaction

/** A user interaction with an ad, reported to OMID as an adUserInteraction media event; [toString] is its OMID name. */
enum class InteractionEvent(private val omidName: String) {
    CLICK("click"),
    INVITATION_ACCEPT("invitationAccept");

    override fun toString() = omidName
}
