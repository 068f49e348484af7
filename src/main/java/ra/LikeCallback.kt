package ra

import android.os.Handler
import android.os.Looper
import app.auth.AsyncTaskCallback
import player.PlayerViewModel

/**
 * Result of liking or unliking the player's current item: the player screen's like state is read again
 * (on the main thread) once the like service answered.
 */
class LikeCallback(private val model: PlayerViewModel, @Suppress("unused") private val kind: Int) : AsyncTaskCallback<Boolean> {

    override fun onResult(result: Boolean?) {
        Handler(Looper.getMainLooper()).post { model.refresh() }
    }
}
