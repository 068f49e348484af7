package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Where task listeners run. */
object ListenerExecutors {

    // The main thread, where task listeners run unless told otherwise.
    @JvmField
    val DEFAULT: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
