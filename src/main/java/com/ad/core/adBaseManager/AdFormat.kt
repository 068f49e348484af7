package com.ad.core.adBaseManager

/** Whether an ad is a break's own ad or an extension added to it (an interactive follow-up). */
enum class AdFormat {
    NORMAL,
    EXTENSION
}
