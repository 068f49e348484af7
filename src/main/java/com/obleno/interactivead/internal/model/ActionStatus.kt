package com.obleno.interactivead.internal.model

/** Where an interactive ad's action has got to. */
enum class ActionStatus {
    STARTED,
    DOWNLOADED,
    FAILED,
    ERROR
}
