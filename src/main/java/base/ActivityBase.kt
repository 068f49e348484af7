package base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.bellavex.AppInstance

/** Base of the app's screens. */
open class ActivityBase : AppCompatActivity() {

    /**
     * Whether the screen must not go on being created because the app hasn't started (the system
     * brought the process back straight onto this screen): then the app is started again from its
     * launcher and this screen finishes. Screens call it first in onCreate.
     */
    fun shouldAbortCreate(): Boolean {
        if (AppInstance.instance?.started == true) return false
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launch)
        }
        finish()
        return true
    }

    fun shouldFinishEarly(): Boolean = shouldAbortCreate()
}
