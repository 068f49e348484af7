package category

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.auth.AsyncTaskCallback
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import emailverifvm.EmailVerifViewModel

/**
 * Takes the outcome of a user update sent to the API for the view model that asked ([kind] tells which
 * request it was): a categories screen stops showing that it is loading, and closes once its categories
 * are saved; the e-mail verification screen, with the user reloaded, goes on if the address is verified.
 */
class DatabaseRefreshCallback(private val target: Any, val kind: Int) : AsyncTaskCallback<Any?> {

    override fun onResult(result: Any?) {
        val success = result != null && result != false
        Handler(Looper.getMainLooper()).post {
            when (target) {
                is CategoriesViewModel -> {
                    target.loading.value = false
                    if (success) target.listener?.close()
                }
                is EmailVerifViewModel -> {
                    target.setLoading(false)
                    target.verified = AFBFirebase.getInstance().getCurrentUser()?.isEmailVerified == true
                    target.onPrimaryAction()
                }
                else -> Log.w("DatabaseRefreshCallback", "No handling of request $kind for ${target.javaClass.name}")
            }
        }
    }
}
