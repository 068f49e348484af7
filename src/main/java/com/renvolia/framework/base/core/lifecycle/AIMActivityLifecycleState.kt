package com.renvolia.framework.base.core.lifecycle

/** Where the app's current activity is in its lifecycle, as the lifecycle manager saw it last. */
enum class AIMActivityLifecycleState {
    UNKNOWN,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
