/*
 * Holds an interactive creative file's attributes as mutable fields, all nullable and defaulting
 * to null.
 */
package com.ad.core.adFetcher.model

data class InteractiveCreativeFile @JvmOverloads constructor(
    var `value`: String? = null,
    var type: String? = null,
    var apiFramework: String? = null,
    var variableDuration: Boolean? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
