package com.obleno.datacollector.internal.model

import com.squareup.moshi.Json

/** The header of each collected-data upload: who is listening, on which install and player, and the privacy signals. */
data class HeaderFieldsModel(
    @Json(name = "ListenerID") val listenerID: String,
    @Json(name = "LimitAdTracking") val limitAdTracking: Boolean,
    @Json(name = "PlayerID") val playerID: String,
    @Json(name = "InstallationID") val installationId: String,
    @Json(name = "SchemaVersion") val schemaVersion: Int,
    @Json(name = "ClientVersion") val clientVersion: String?,
    @Json(name = "Timestamp") val timestamp: Long,
    @Json(name = "PrivacyRegulations") val privacyRegulations: PrivacyRegulationsModel?
)
