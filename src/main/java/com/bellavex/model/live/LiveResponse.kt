/*
 * Wraps the live response; LiveFeed reads only its data field.
 */
package com.bellavex.model.live

class LiveResponse {
    var data: LiveItem? = null
}
