/*
 * Holds a station's three logo strings, filled by Gson under the logos key and printed by
 * toString.
 */
package com.bellavex.model.stations

import java.io.Serializable

class LogosItem: Serializable {
    var dial: String? = null
    var header: String? = null
    var onboarding: String? = null

    override fun toString(): String {
        return "LogosItem(dial=$dial, header=$header, onboarding=$onboarding)"
    }
}
