package com.obleno.sdk

import android.content.Context
import com.ad.core.AdSDK

/** The Obleno ad SDK's entry: starts the ad core with the app's SDK id and key. */
object OblenoSDK {

    /** The SDK id the app was set up with. */
    var sdkId: String? = null
        private set

    /** The SDK key the app was set up with. */
    var sdkKey: String? = null
        private set

    /** Starts the SDK once; later calls only take the new id and key. */
    fun initialize(context: Context, sdkId: String, sdkKey: String) {
        this.sdkId = sdkId
        this.sdkKey = sdkKey
        if (AdSDK.applicationContext == null) {
            AdSDK.initialize(context)
        }
    }
}
