package playback

import com.google.android.gms.cast.CastMediaControlIntent

/** Which Cast receiver application the cast player starts on the device. */
open class CastConfig(
    val castApplicationId: String = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
) : playerconfig.PlayerConfig()

/** The cast configuration under the name the app's start-up uses. */
typealias CastPlayerDelegate = CastConfig
