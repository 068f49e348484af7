/*
 * Describes a device endpoint: address, user, demographic, location and a channel type that
 * becomes CUSTOM when it is not passed or is absent from JSON.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Endpoint(@Json(name = "Address") val address: String?,
                             @Json(name = "User") val user: EndpointUser?,
                             @Json(name = "Demographic") val demographic: EndpointDemographic?,
                             @Json(name = "ChannelType") val channelType: String = "CUSTOM",
                             @Json(name = "Location") val location: EndpointLocation?)
