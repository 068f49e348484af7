package com.obleno.datacollector.internal.model

/** The listener's privacy choices sent with collected data: GDPR, CCPA (US privacy) and GPP strings. */
data class PrivacyRegulationsModel(
    val gdprConsent: String,
    val ccpaConsent: String,
    val gppConsent: String
)
