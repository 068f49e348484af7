/*
 * Numbers the deep link actions with codes equal to their declaration order, and converts a stored
 * code back to its action.
 */
package com.bellavex.model.deeplink

enum class DeepLinkActionType(val value: Int) {
    DISCOVER(0),
    STATIONS(1),
    PODCASTS(2),
    MUSIC(3),
    LIKED(4),
    APP_LISTING(5),
    WEB(6),
    SHOW(7),
    ARTICLE(8),
    SERIES(9),
    NONE(10),
    PUBLISHER(11);

    companion object {
        /**
         * Returns null for any code outside 0 to 11 rather than falling back to NONE.
         */
        fun fromInt(value: Int): DeepLinkActionType? =
                when (value) {
                    0 -> DISCOVER
                    1 -> STATIONS
                    2 -> PODCASTS
                    3 -> MUSIC
                    4 -> LIKED
                    5 -> APP_LISTING
                    6 -> WEB
                    7 -> SHOW
                    8 -> ARTICLE
                    9 -> SERIES
                    10 -> NONE
                    11 -> PUBLISHER
                    else -> null
                }
    }
}
