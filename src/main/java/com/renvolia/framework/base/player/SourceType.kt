package com.renvolia.framework.base.player

/**
 * Where a playable's audio comes from
 */
enum class SourceType {
    /** A live stream over IP */
    IP,

    /** On-demand audio over IP (podcasts, listen-back) */
    IP_OD,

    UNKNOWN
}
