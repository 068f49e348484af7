/*
 * Routes named events between receivers held in one shared map under its lock, and the target name
 * ALL broadcasts to all of them.
 */
package com.ad.core.router

object PSP {

    const val TARGET_NAME_ALL = "ALL"
    interface ReceiverInterface {

        fun onEventReceived(senderName: String, event: String, payload: Map<String, Any>)

    }

    val receivers: MutableMap<String, ReceiverInterface> = mutableMapOf<String, ReceiverInterface>()

    /**
     * Fails for the reserved name ALL or for a name already taken, and keeps the existing
     * receiver.
     */
    fun register(name: String, receiver: ReceiverInterface): Boolean {
        if (name == TARGET_NAME_ALL) {
            return false
        }
        synchronized(receivers) {
            if (receivers[name] == null) {
                receivers.set(name, receiver)
                return true
            }
        }
        return false
    }

    /**
     * True only if a receiver was removed.
     */
    fun unregister(name: String): Boolean {
        if (name == TARGET_NAME_ALL) {
            return false
        }

        synchronized(receivers) {
            return (receivers.remove(name) != null)
        }
    }

    fun sendEvent(
        targetName: List<String>,
        senderName: String,
        event: String,
        payload: Map<String, Any>
    ) {
        // Callbacks run under the lock. Entries deliver separately, so targets [ALL, x] with
        // receivers x and y reach x twice and y once, and unknown names are skipped.
        synchronized(receivers) {
            for (name in targetName) {
                if (name == TARGET_NAME_ALL) { //send the message to all of the receivers
                    for (v in receivers.values) {
                        v.onEventReceived(senderName, event, payload)
                    }
                } else {
                    receivers[name]?.onEventReceived(senderName, event, payload)
                }
            }
        }
    }
}
