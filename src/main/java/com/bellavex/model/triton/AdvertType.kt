/*
 * Ad slot positions whose toString returns the lowercase string given each.
 */
package com.bellavex.model.triton

enum class AdvertType(private var type: String) {

    PRE_ROLL("preroll"),
    POST_ROLL("postroll"),
    MID_ROLL("midroll");


    override fun toString(): String {
        return type
    }
}
