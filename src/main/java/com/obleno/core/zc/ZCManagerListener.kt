package com.obleno.core.zc

import com.obleno.core.zc.model.ZCConfig

interface ZCManagerListener {
    fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType)
}
