package seriessettings

import app.auth.AsyncTaskCallback
import logging.Logger

/**
 * Told when unfollowing a series from its settings has been sent; the series is already shown as unfollowed
 */
class UnfollowCallback : AsyncTaskCallback<Boolean> {
    override fun onResult(result: Boolean?) {
        if (result != true) Logger.warning(this, "Unfollowing the series failed")
    }
}
