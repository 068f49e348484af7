package transitions

import com.obleno.datacollector.internal.model.ActivityData
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The activity-transition collector's state: the listeners told when collecting starts, stops or fails,
 * and the transitions received so far.
 */
class ListenerRegistry {

    interface Listener {
        fun onStart()
        fun onStop()
        fun onError()
        fun onFailure()
    }

    // Held weakly: a listener that is gone is skipped.
    val listeners = CopyOnWriteArrayList<WeakReference<Listener>>()

    val activityData = CopyOnWriteArrayList<ActivityData>()
}
