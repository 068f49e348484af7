/*
 * Holds an ad identifier value and its registry as VAST model data.
 */
package com.ad.core.adFetcher.model

data class UniversalAdId @JvmOverloads constructor(
    var value: String = UNIVERSAL_AD_ID_UNKNOWN,
    var idRegistry: String = ID_REGISTRY_UNKNOWN,
    override var xmlString: String? = null
) : VastDataClassInterface {
    companion object {
        /**
         * Both fields default to "unknown" when constructor arguments are omitted.
         */
        const val UNIVERSAL_AD_ID_UNKNOWN = "unknown"
        const val ID_REGISTRY_UNKNOWN = "unknown"
    }
}
