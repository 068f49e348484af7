package lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A headless fragment that keeps how far its activity's lifecycle went (1 created, 2 started,
 * 3 resumed, 4 stopped, 5 destroyed) and the state it was created with, so that a lifecycle callback
 * added late is brought up to the same point.
 */
class CallbackFragment : Fragment() {

    @JvmField
    var state: Int = 0

    @JvmField
    var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = 1
        savedState = savedInstanceState
    }

    override fun onStart() {
        super.onStart()
        state = 2
    }

    override fun onResume() {
        super.onResume()
        state = 3
    }

    override fun onStop() {
        super.onStop()
        state = 4
    }

    override fun onDestroy() {
        super.onDestroy()
        state = 5
    }
}
