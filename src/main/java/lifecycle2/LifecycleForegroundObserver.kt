/*
 * Mirrors a lifecycle's started state into the tracker: isForeground becomes true on ON_START and
 * false on ON_STOP, and every other event is ignored.
 */
package lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleForegroundObserver(@JvmField val owner: ForegroundTracker) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> owner.isForeground = true
            Lifecycle.Event.ON_STOP -> owner.isForeground = false
            else -> {}
        }
    }
}
