package com.obleno.interactivead.internal.model

/**
 * Parameters of the speech detection: the keywords listened for (one list, or several by action id), the
 * language, when listening starts (in the ad, in milliseconds) and how long it lasts.
 */
data class SpeechParams(
    val triggerKeyword: List<String>? = null,
    val multipleKeywords: List<Keywords>? = null,
    val language: String? = null,
    val silenceStartPosition: Long? = null,
    val silenceDuration: Long? = null,
    val extendableTimeInMillis: Long? = null,
    val variableListening: Boolean? = null,
    val vibrate: Boolean? = null,
    override val initialInactivityTimeInMillis: Long? = null
) : DetectorParams {

    /** The keywords that answer for the action [id]. */
    data class Keywords(val id: Int, val triggerKeyword: List<String>)
}
