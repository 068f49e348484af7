package com.obleno.obfuscated.types

/** Who reports an ad session's impression and media events to the measurement SDK. */
enum class AdSessionType {
    /** The app, through the SDK's own calls. */
    NATIVE,

    /** A script in the ad's web view. */
    JAVASCRIPT,

    /** Nobody. */
    NONE
}
