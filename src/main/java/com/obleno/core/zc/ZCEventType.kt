package com.obleno.core.zc

/**
 * Why the listeners of [ZCManager] are told about the config
 */
enum class ZCEventType {
    /** A config arrived from the server */
    FETCHED,

    /** The config stored from an earlier run was loaded */
    LOADED_FROM_CACHE
}
