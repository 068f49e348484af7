package com.bellavex.model

import java.io.Serializable

/**
 * interface for all items
 */
interface BaseItem : Serializable {
    val id: String
}
