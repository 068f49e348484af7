package reload

import android.util.Pair
import app.auth.AsyncTaskCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase

/**
 * Reports a user reload to the callback: (true, the signed-in user) when it went through, (false, the error)
 * when it did not.
 */
class ReloadUserListener(
    private val firebase: AFBFirebase,
    private val callback: AsyncTaskCallback<Pair<Boolean, Any?>>?,
    private val user: FirebaseUser
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) callback?.onResult(Pair(true, firebase.getCurrentUser() ?: user))
        else callback?.onResult(Pair(false, task.exception))
    }
}
