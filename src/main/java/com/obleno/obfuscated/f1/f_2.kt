package com.obleno.obfuscated.f1

/** The creative type an OMID ad session is opened with; [toString] is OMID's name for it. */
enum class f_2(private val omidName: String) {
    AUDIO("audio");

    override fun toString() = omidName
}
