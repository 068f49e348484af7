/*
 * Fetches the Google Play advertising id and limit-ad-tracking flag on a background thread and
 * stores them in two shared nullable fields, which stay null until a fetch succeeds.
 */
package com.bellavex.model.advertising

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AdvertisingIdRepo{
    var androidAdvertisingId : String? = null
    var androidAdvertisingLimitTracking : Boolean? = null

    fun init(context: Context){
        // A separate thread is needed because getAdvertisingIdInfo may not run on the main thread,
        // so readers can see null meanwhile.
        Thread{
            fetchAdvertisingId(context)
        }.start()
    }

    private fun fetchAdvertisingId(context: Context){
        try{
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            androidAdvertisingId = advertisingIdInfo.id
            androidAdvertisingLimitTracking = advertisingIdInfo.isLimitAdTrackingEnabled
        }catch (e: Exception)
        {
            // Advertising id is unavailable; the previous values are kept
        }
    }
}
