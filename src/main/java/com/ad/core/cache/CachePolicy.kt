package com.ad.core.cache

/** What an ad manager caches ahead of playback: [ASSETS], the ads' media files. */
enum class CachePolicy {
    ASSETS
}
