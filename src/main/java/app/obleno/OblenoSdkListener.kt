package app.obleno

/**
 * Listens for the app player's ad events for the Obleno SDK; the ad player that plays the ads is made on first
 * use from the SDK's [config].
 */
class OblenoSdkListener(val config: OblenoSdkConfig) {

    val adPlayer: OblenoPlayer by lazy { OblenoPlayer(config) }
}
