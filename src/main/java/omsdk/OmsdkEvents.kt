package omsdk

import com.obleno.obfuscated.player.PlayerState
import org.json.JSONObject
import session.OmsdkVideoContext

/** The OMID ad events (impression, loaded) of one session. */
class OmidAdEvents(val adSession: OmsdkVideoContext)

class OmsdkAdEvents(val omidAdEvents: OmidAdEvents)

/** The OMID media events (quartiles, pause, volume ...) of one session; [c] is the session. */
class OmidMediaEvents(@JvmField val c: OmsdkVideoContext)

class OmsdkMediaEvents(var omidMediaEvents: OmidMediaEvents?) {

    fun playerStateChange(playerState: PlayerState) {
        val session = omidMediaEvents?.c ?: return
        session.statePublisher?.publishMediaEvent(
            "playerStateChange",
            JSONObject().put("state", playerState.rawValue)
        )
    }
}
