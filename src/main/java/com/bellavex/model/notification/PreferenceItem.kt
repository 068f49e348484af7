/*
 * Serializable record of one series' notification choice; equality and hash use seriesId alone, so
 * items that differ only in enabled count as equal.
 */
package com.bellavex.model.notification

import java.io.Serializable

internal class PreferenceItem: Serializable
{
    var seriesId: Int? = 0
    var enabled: Boolean? = true

    override fun equals( other: Any? ): Boolean
    {
        if ( this === other ) return true
        if ( javaClass != other?.javaClass ) return false
        other as PreferenceItem
        if ( seriesId != other.seriesId ) return false
        return true
    }

    override fun hashCode(): Int
    {
        return seriesId ?: 0
    }
}
