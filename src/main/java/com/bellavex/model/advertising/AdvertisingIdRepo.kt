package com.bellavex.model.advertising

import android.content.Context

import advertisingid.AdIdProvider

object AdvertisingIdRepo{
    var androidAdvertisingId : String? = null
    var androidAdvertisingLimitTracking : Boolean? = null

    fun init(context: Context){
        Thread{
            fetchAdvertisingId(context)
        }.start()
    }

    private fun fetchAdvertisingId(context: Context){
        try{
            val advertisingIdInfo = AdIdProvider.getInfo(context)
            androidAdvertisingId = advertisingIdInfo.id
            androidAdvertisingLimitTracking = advertisingIdInfo.limitAdTracking
        }catch (e: Exception)
        {
            // Advertising id is unavailable; the previous values are kept
        }
    }
}
