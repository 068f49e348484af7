package com.ad.core.companion

/** How a companion ad's resource is shown: an image url, HTML markup, or a page in an iframe. */
enum class CompanionResourceType {
    STATIC,
    HTML,
    IFRAME
}
