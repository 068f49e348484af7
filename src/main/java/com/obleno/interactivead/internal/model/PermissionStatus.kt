package com.obleno.interactivead.internal.model

/** How a permission action's request turned out. */
enum class PermissionStatus {
    GRANTED,
    DENIED,
    SEND_TO_SETTINGS,
    ERROR
}
