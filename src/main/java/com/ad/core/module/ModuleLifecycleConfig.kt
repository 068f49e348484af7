package com.ad.core.module

/** A module's configuration; a module is initialized only when [enabled]. */
interface ModuleLifecycleConfig {
    val enabled: Boolean
}
