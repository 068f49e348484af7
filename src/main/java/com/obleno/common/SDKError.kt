package com.obleno.common

/**
 * An error raised by the ad SDK, carrying the [SDKErrorCode] that tells what went wrong.
 */
class SDKError(
    val sdkErrorCode: SDKErrorCode,
    message: String = sdkErrorCode.description
) : Error(message) {

    enum class SDKErrorCode(val rawValue: Int, val description: String) {
        // Ad request and response
        MISSING_URL(1, "No url was supplied for the ad request"),
        MISSING_PLAYER_ID(2, "No player id is set for the ad request"),
        NO_ADS(3, "The ad server returned no ads"),
        PARSING_ERROR(4, "The ad response could not be parsed"),
        AFR_ERROR(5, "The ad fetch request failed"),

        // Network
        MALFORMED_URL(100, "The url is malformed"),
        REQUEST_TIMEOUT(101, "The request timed out"),
        UNKNOWN_HOST(102, "The host could not be resolved"),
        REQUEST_CANCELED(103, "The request was canceled"),
        REQUEST_INTERRUPTED(104, "The request was interrupted"),
        RESPONSE_403_FORBIDDEN(105, "The server answered 403 Forbidden"),
        RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED(106, "The server answered with an unhandled HTTP status code"),
        BAD_DATA_FROM_REMOTE(107, "The server sent no usable data"),
        BAD_DATA_AFTER_SERIALIZATION(108, "The data could not be serialized"),

        // Playback and measurement
        PLAYBACK_ERROR(200, "The ad could not be played"),
        AD_SESSION_FINISHED_OR_IMPRESSION_ALREADY_SENT(201, "The ad session has finished or the impression was already sent"),
        MISSING_OMID_AD_EVENTS(202, "The OMID ad session has no ad events"),
        MISSING_VIDEO_VIEW_IN_OMID_AD_SESSION_ERROR(203, "The OMID ad session has no video view"),

        // Interactive ads
        DETECTION_FAILED_ERROR(300, "The interaction detector failed");

        override fun toString(): String = "SDKErrorCode($rawValue): $description"
    }

    override fun toString(): String = "SDKError(${sdkErrorCode.name}, $message)"

    companion object {
        @JvmStatic
        fun buildSdkError(code: SDKErrorCode): SDKError = SDKError(code)
    }
}
