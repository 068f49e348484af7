package events

import java.util.concurrent.CopyOnWriteArrayList

/** Where the analytics events go once mapped: each listener is given every mapped event. */
class EventSink {

    private val listeners = CopyOnWriteArrayList<(Map<String, Any?>) -> Unit>()

    fun addListener(listener: (Map<String, Any?>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Map<String, Any?>) -> Unit) {
        listeners.remove(listener)
    }

    fun accept(event: Map<String, Any?>) {
        listeners.forEach { it(event) }
    }
}
