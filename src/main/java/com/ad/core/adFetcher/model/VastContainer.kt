package com.ad.core.adFetcher.model

import xmlmodel.ParseResult
import parsing.ParseContext

data class VastContainer @JvmOverloads constructor(
    var ads: List<Ad?>? = null,
    var version: String? = null,
    var errorList: List<String>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface {

    /**
     * Builder is helper class to build VastContainer using multistage construction
     */
    class Builder {

        /**
         * Passed to every ParseContext that build creates; false unless set.
         */
        var acceptInvalidPayload: Boolean = false
            private set

        /**
         * Store Xml from the source
         */
        var vastXMLContentString: String? = null
            private set

        fun vastXMLContentString(vastXMLContentString: String) = apply {
            this.vastXMLContentString = vastXMLContentString
        }

        fun acceptInvalidPayload(acceptInvalidPayload: Boolean) = apply {
            this.acceptInvalidPayload = acceptInvalidPayload
        }

        /**
         * Build method to return constructed VastContainer object.
         * Parses the content as VAST first and falls back to DAAST if that throws.
         */
        fun build(): VastContainer? {
            return try {
                // Yields null when no XML was set. A VAST parse that fails without throwing also
                // yields null; only an exception leads to the DAAST attempt.
                this.vastXMLContentString?.let {
                    val context = ParseContext(it, this.acceptInvalidPayload)
                    val result = context.parse(ParseResult::class.java, "VAST")
                    if (result.isSuccess) result.value else null
                }
            } catch (inlineException: Exception) {
                try {
                    this.vastXMLContentString?.let {
                        val context = ParseContext(it, this.acceptInvalidPayload)
                        val result = context.parse(ParseResult::class.java, "DAAST")
                        if (result.isSuccess) result.value else null
                    }
                } catch (wrapperException: Exception) {
                    null
                }
            }
        }
    }
}
