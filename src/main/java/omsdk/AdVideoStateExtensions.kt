package omsdk

import com.obleno.common.video.AdVideoState
import com.obleno.obfuscated.player.PlayerState

/**
 * The OMID player state of an ad's video view state
 */
fun AdVideoState.toPlayerState(): PlayerState = when (this) {
    AdVideoState.NORMAL -> PlayerState.NORMAL
    AdVideoState.MINIMIZED -> PlayerState.MINIMIZED
    AdVideoState.COLLAPSED -> PlayerState.COLLAPSED
    AdVideoState.EXPANDED -> PlayerState.EXPANDED
    AdVideoState.FULLSCREEN -> PlayerState.FULLSCREEN
}
