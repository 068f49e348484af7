/*
 * Media service base that satisfies PostProcessable with an empty post-parse hook.
 */
package com.bellavex.model

import com.renvolia.framework.player.MediaService

open class BaseIPService : MediaService(), PostProcessable {
    override fun gsonPostProcess() {}
}
