package com.obleno.obfuscated.f1

/** When an OMID ad session counts the impression; [toString] is OMID's name for it. */
enum class i(private val omidName: String) {
    BEGIN_TO_RENDER("beginToRender");

    override fun toString() = omidName
}
