/*
 * Contract a module implements so ModuleLifecycleManager can configure, start and tear it down.
 */
package com.ad.core.module

import kotlin.reflect.KClass

interface ModuleLifecycle<T: ModuleLifecycleConfig> {
    val moduleId:String
    fun initialize(config: T?, callback: (() -> Unit)?)
    fun defaultConfiguration(): T
    fun validatedConfiguration(config: Any?): T?
    fun uninitialize()
    fun activityOnDestroy()
    fun getConfigClass(): KClass<T>
}
