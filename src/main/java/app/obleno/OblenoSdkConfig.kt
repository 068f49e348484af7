package app.obleno

import app.media2.UrlResolver
import com.renvolia.framework.base.consent.ConsentProvider
import lifecycle.ActivityProvider
import media.ExoPlayerAdapter

/**
 * What the Obleno ad SDK runs with in this app: the SDK's ids, the player that plays the ads, the app's
 * activities, its bundle id, the listener's consent and an optional ad url rewriter.
 */
class OblenoSdkConfig @JvmOverloads constructor(
    val sdkId: String,
    val sdkKey: String,
    val player: ExoPlayerAdapter?,
    val activityProvider: ActivityProvider?,
    val bundleId: String?,
    val consentProvider: ConsentProvider? = null,
    val urlResolver: UrlResolver? = null
)

/** The SDK's configuration as the ad player reads it. */
typealias OblenoHostContext = OblenoSdkConfig
