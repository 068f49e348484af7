/*
 * Holds three string lists for the viewable, not-viewable and undetermined outcomes, plus an
 * optional id and XML text; the lists start empty rather than null.
 */
package com.ad.core.adFetcher.model

data class ViewableImpression(
    var viewable: List<String> = ArrayList(),
    var notViewable: List<String> = ArrayList(),
    var viewUndetermined: List<String> = ArrayList(),
    var viewableImpressionId:String?=null,
    override var xmlString: String? = null
):VastDataClassInterface
