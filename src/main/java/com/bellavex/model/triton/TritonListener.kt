/*
 * Callbacks for moving to the next item and for a finished ad.
 */
package com.bellavex.model.triton

import app.media2.PlayableSource

interface TritonListener {
    fun playNext()
    fun adFinished(playable: PlayableSource?)
}
