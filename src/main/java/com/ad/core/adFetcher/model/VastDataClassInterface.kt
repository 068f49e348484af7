package com.ad.core.adFetcher.model

/**
 * A model parsed from a VAST element, keeping the element's raw XML
 */
interface VastDataClassInterface {
    /** The element's XML as it stood in the VAST document, or null if it could not be cut out */
    var xmlString: String?
}
