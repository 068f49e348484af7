/*
 * Holds a JSON header builder and a request hook that adds bearer authorization and a premium
 * flag, but only when an API token exists.
 */
package com.bellavex.model

import com.bellavex.model.api.Api
import com.renvolia.framework.core.Core
import app.feed.http.HttpHeaderBuilder

open class CommunicorpHeader {

    var headerBuilder = HttpHeaderBuilder(contentType = "application/json")

    val onRequest: () -> Unit = {
        Api.authorizationToken?.let { token ->
            headerBuilder.addHeader(
                name = "Authorization",
                value = "Bearer $token",
                stripNonAscii = true
            )

            // The premium flag is 1 only when the config matches that key pair; a null config
            // gives 0.
            if (Core.config?.matches("revenuecat", "apiKey") == true) {
                headerBuilder.addHeader("X-Include-Premium", "1", true)
            } else headerBuilder.addHeader("X-Include-Premium", "0", true)
        }
    }
}
