package com.obleno.datacollector.internal.model

/** The fields that head every upload to the data collector: who is listening, on which player, when and under which privacy choices. */
data class HeaderFieldsModel(
    val listenerID: String,
    val limitAdTracking: Boolean,
    val playerID: String,
    val installationId: String,
    val schemaVersion: Int,
    val clientVersion: String?,
    val timestamp: Long,
    val privacyRegulations: PrivacyRegulationsModel
)
