package com.obleno.obfuscated.profile

import java.util.concurrent.atomic.AtomicReference

/** A tracking upload under way: the collector's base url and what to call once the upload ends. */
class TrackingRequestState(
    val baseUrl: AtomicReference<String?>,
    val onComplete: (Boolean) -> Unit
)
