package com.obleno.datacollector.internal.model

/** The device's locale as the profile reports it: language and country, currency, daylight saving offset (ms) and time zone. */
data class LocaleModel(
    val displayName: String,
    val language: String,
    val country: String,
    val currency: String,
    val daylightSavingTime: Int,
    val timezone: String
)
