package com.bellavex.model.user

import serialization.SerializeOptions

@Suppress("UNUSED")
class UserResponse {
    @SerializeOptions
    var data: ShuffleUser? = null
}
