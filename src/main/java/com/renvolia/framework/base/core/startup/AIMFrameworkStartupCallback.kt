package com.renvolia.framework.base.core.startup

/** Told how the framework's start (config feed, core set-up) ended. */
interface AIMFrameworkStartupCallback {

    fun onCompleteWithStatus(status: Status)

    enum class Status {
        /** The framework was already running. */
        ALREADY_INITIALISED,

        /** The framework started. */
        STATUS_INITIALISED,

        /** The framework could not start. */
        STATUS_UNEXPECTED_ERROR
    }
}
