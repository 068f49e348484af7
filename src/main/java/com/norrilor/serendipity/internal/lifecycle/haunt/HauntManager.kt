package com.norrilor.serendipity.internal.lifecycle.haunt

/** The places the SDK works out that the user haunts. */
object HauntManager {
    enum class HauntType { HOME }
}
