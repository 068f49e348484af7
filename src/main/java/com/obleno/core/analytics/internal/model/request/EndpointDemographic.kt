/*
 * Holds device and app details, each defaulting at construction to a value read from the running
 * device: manufacturer, model, product, default time zone id, SDK level as text and the platform
 * string Android. The app version name is used when AdSDK has an application context, else null.
 */
package com.obleno.core.analytics.internal.model.request

import android.os.Build
import com.ad.core.AdSDK
import com.obleno.common.Utils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.TimeZone

@JsonClass(generateAdapter = true)
internal data class EndpointDemographic(@Json(name = "Make") val make: String? = Build.MANUFACTURER,
                                        @Json(name = "Model") val model: String? = Build.MODEL,
                                        @Json(name = "ModelVersion") val modelVersion: String? = Build.PRODUCT,
                                        @Json(name = "Timezone") val timeZone: String? = TimeZone.getDefault().id,
                                        @Json(name = "AppVersion") val appVersion: String? =
                                            AdSDK.applicationContext?.let { Utils.getPackageVersionName(it) },
                                        @Json(name = "Platform") val platform: String? = "Android",
                                        @Json(name = "PlatformVersion") val platformVersion: String? = Build.VERSION.SDK_INT.toString())
