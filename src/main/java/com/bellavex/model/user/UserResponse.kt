/*
 * Envelope for the user JSON, with data tagged so that UserFeed's Expose-only Gson reads it.
 */
package com.bellavex.model.user

import com.google.gson.annotations.Expose as SerializeOptions

@Suppress("UNUSED")
class UserResponse {
    @SerializeOptions
    var data: ShuffleUser? = null
}
