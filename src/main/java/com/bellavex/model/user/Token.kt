/*
 * Wraps a token payload whose expiry in milliseconds is kept apart from the JSON "expires" string
 * and is set only through setTokenExpiryMs, which does nothing while data is null.
 */
package com.bellavex.model.user

import com.google.gson.annotations.SerializedName as FieldName

class Token {

    var data: Data? = null

    fun getTokenExpiry(): Long? {
        // Returns -1 when there is no data, and 0 when data exists but no expiry has been set.
        return if (data == null) -1L else data?.expiresMs ?: 0L
    }

    fun getTokenStr(): String? {
        return data?.token
    }

    fun setTokenExpiryMs(expiryMs: Long?) {
        data?.setExpiresMs(expiryMs)
    }

    inner class Data {

        var token: String? = null

        @FieldName("expires")
        var expiresDateStr: String? = null

        internal var expiresMs: Long? = null

        fun setExpiresMs(expiresMs: Long?) {
            this.expiresMs = expiresMs
        }
    }

}
