package com.renvolia.framework.adverts.aim

/**
 * The framework's own advert provider. Ads networks are not rebuilt: it holds the configuration
 * the app gives it and serves no adverts of its own.
 */
object AdProviderAIM {

    /** The configuration the app gave, once it has. */
    var config: AIMAdProviderAIMConfig? = null
        private set

    /** The kinds of advert the provider can be set up for. */
    enum class AIMAdvertType {
        LIVE_AUDIO_PRE_ROLL
    }

    /**
     * The provider's configuration; building it hands it to [provider].
     *
     * @param adUnits the ad units to request
     * @param targeting key values sent with each request
     */
    class AIMAdProviderAIMConfig(
        val provider: AdProviderAIM,
        val advertType: AIMAdvertType,
        val adUnits: List<String>,
        val targeting: HashMap<String, String>
    ) {
        init {
            provider.config = this
        }
    }
}
