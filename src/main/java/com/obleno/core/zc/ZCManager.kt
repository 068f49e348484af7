package com.obleno.core.zc

import com.obleno.core.zc.model.ZCConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the SDK's remote ("zero") config and the installation id, and tells the modules when the config changes
 */
object ZCManager {

    /** This installation's id, set when the SDK starts */
    @Volatile
    var installationId: String? = null

    /** The current config; the defaults until one arrives */
    @Volatile
    var zcConfig: ZCConfig = ZCConfig()
        private set

    private val listeners = CopyOnWriteArrayList<ZCManagerListener>()

    fun addListener(listener: ZCManagerListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ZCManagerListener) {
        listeners.remove(listener)
    }

    /**
     * Takes a new config and tells every listener
     */
    fun updateConfig(config: ZCConfig, eventType: ZCEventType) {
        zcConfig = config
        listeners.forEach { it.onReceiveZCEvent(config, eventType) }
    }
}
