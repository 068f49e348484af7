package com.ad.core.macro

/** Where an ad break sits in the content, with the value the [BREAKPOSITION] macro takes. */
enum class BreakPosition(val rawValue: Int) {
    PREROLL(1),
    MIDROLL(2),
    POSTROLL(3),
    STANDALONE(4)
}
