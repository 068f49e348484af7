package com.norrilor.serendipity.internal.servicelayer.enums

/** Why the framework could not start: a failed step of its start-up with the service layer. */
enum class FrameworkInitialisationError {
    AUTHENTICATION_FAIL,
    REGISTER_FAIL,
    TCF_FAIL,
    // The service layer refused this client (HTTP 418).
    TEAPOT
}
