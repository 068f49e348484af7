package com.renvolia.framework.core.appdisabled

/**
 * This class is used to hold a reason why the app has been disabled
 *
 * @param scope enum value denoting the scope of the disabled logic
 * @property message message explaining the reason why the app is disabled
 *
 */
class DisabledReason constructor(scope: Scope, val message: String) {

    /**
     * One of these values is passed to the constructor as the scope of the disabled state.
     */
    enum class Scope {
        ALL_DEVICES,
        API_VERSION,
        APP_VERSION_CODE,
        DEVICE_MODEL
    }
}
