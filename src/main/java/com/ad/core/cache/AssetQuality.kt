package com.ad.core.cache

/** Which of an ad's media files to prefer: the lowest, a middle or the highest bit rate. */
enum class AssetQuality {
    LOW,
    MEDIUM,
    HIGH
}
