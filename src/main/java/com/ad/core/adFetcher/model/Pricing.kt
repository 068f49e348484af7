/*
 * Mutable holder for a price's value, model and currency; every field defaults to null.
 */
package com.ad.core.adFetcher.model

import java.math.BigDecimal

data class Pricing(
    var value: BigDecimal? = null,
    var model: String? = null,
    var currency: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
