/*
 * Keeps a process-wide registry of lifecycle modules keyed by moduleId and passes lifecycle calls
 * to each of them. Adding and removing lock the map. uninitialize also empties the registry, so
 * modules must be added again before a later bulk initialize finds anything.
 */
package com.ad.core.module

/**
 * Responsible for holding lifecycle modules and initializing them
 */
internal object ModuleLifecycleManager {
    val modulesMap: MutableMap<String, ModuleLifecycle<ModuleLifecycleConfig>> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    fun addModule(module: ModuleLifecycle<*>): Boolean = synchronized(modulesMap) {
        // The first module registered under an id stays; a later one with the same id is rejected
        // and false is returned.
        if(modulesMap[module.moduleId] == null) {
            modulesMap[module.moduleId] = module as ModuleLifecycle<ModuleLifecycleConfig>
            true
        } else {
            false
        }
    }

    /**
     * Removes by id, so any module with the same moduleId removes the registered one.
     */
    fun removeModule(module: ModuleLifecycle<*>): Boolean = synchronized(modulesMap) {
        (modulesMap.remove(module.moduleId) != null)
    }

    /**
     * Initializes [ModuleLifecycle] modules in bulk if the corresponding [ModuleLifecycleConfig.enabled] is true.
     * [getModuleLifecycleConfig] provides the configuration for each module.
     */
    fun initializeEnabledModules(getModuleLifecycleConfig: (ModuleLifecycle<*>) -> ModuleLifecycleConfig?) {
        // A module starts only when its config is non-null and enabled; it is given no completion
        // callback.
        modulesMap.values.forEach { module ->
            val config = getModuleLifecycleConfig(module)
            if (config != null && config.enabled) {
                module.initialize(config, null)
            }
        }
    }

    fun uninitialize() {
        modulesMap.values.forEach {
            it.uninitialize()
        }
        // Clearing after uninitializing means a later initializeEnabledModules call finds no
        // modules.
        modulesMap.clear()
    }

    fun activityOnDestroy() {
        modulesMap.values.forEach {
            it.activityOnDestroy()
        }
    }

}
