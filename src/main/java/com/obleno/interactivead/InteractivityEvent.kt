package com.obleno.interactivead

/** What an interactive ad's action asks of the ad manager. */
enum class InteractivityEvent {
    /** Skip the ad that plays. */
    SKIP_AD,

    /** Play an extra media file (the action's PlayMediaFileParams) as an ad. */
    ADD_MEDIA_FILE_AD,

    /** Request a new ad. */
    REQUEST_AD
}
