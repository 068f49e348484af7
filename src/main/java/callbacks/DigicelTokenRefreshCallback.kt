package callbacks

import android.app.Activity
import android.util.Pair
import app.auth.AsyncTaskCallback
import com.bellavex.model.database.DatabaseManagerFactory

/**
 * Takes the user token refreshed after a Digicel login: with a token, reloads the user and closes the login
 * screen as done; without one, closes it as cancelled.
 */
class DigicelTokenRefreshCallback(private val activity: Activity, val requestCode: Int) :
    AsyncTaskCallback<Pair<Int?, String?>> {

    override fun onResult(result: Pair<Int?, String?>?) {
        val token = result?.second
        if (token.isNullOrEmpty()) {
            finish(Activity.RESULT_CANCELED)
            return
        }
        DatabaseManagerFactory.getDatabase().refreshUserFromAPI(object : AsyncTaskCallback<com.bellavex.model.user.ShuffleUser> {
            override fun onResult(result: com.bellavex.model.user.ShuffleUser?) {
                finish(if (result != null) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            }
        })
    }

    private fun finish(resultCode: Int) {
        activity.runOnUiThread {
            activity.setResult(resultCode)
            activity.finish()
        }
    }
}
