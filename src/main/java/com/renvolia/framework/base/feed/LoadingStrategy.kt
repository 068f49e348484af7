package com.renvolia.framework.base.feed

/** Where a feed takes its data from: the network, the copy on disk, or one then the other. */
enum class LoadingStrategy {
    NETWORK_FALLBACK_TO_DISK,
    DISK_THEN_NETWORK,
    NETWORK_ONLY,
    DISK_ONLY
}
