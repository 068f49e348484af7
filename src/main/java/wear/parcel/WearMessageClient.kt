/*
 * This client adds and removes message listeners and sends messages, building on
 * MessageClientBase's register, unregister and enqueue helpers. Each listener is wrapped in a
 * listener holder bound to the client's looper under the tag "MessageListener", and the holder's
 * key identifies the listener when it is unregistered.
 */
package wear.parcel

import android.content.Context
import android.content.IntentFilter
import api.MessageService
import com.google.android.gms.common.api.internal.ListenerHolders as ListenerHolderFactory
import messages.MessageClientBase
import com.google.android.gms.tasks.Task as ApiTask
import com.google.android.gms.tasks.Task as PendingTask

public class WearMessageClient : MessageClientBase {

    @JvmField
    val messageService = MessageService()

    constructor(context: Context?, callbacks: com.google.android.gms.common.api.c_2.a_2) : super(context, callbacks)

    override fun removeListener(listener: MessageClientBase.MessageListener): ApiTask<Boolean> {
        // A new holder is created just to obtain the listener key, which doUnregisterEventListener
        // uses.
        return doUnregisterEventListener(ListenerHolderFactory.createListenerHolder(listener, getLooper(), "MessageListener").listenerKey!!)
    }

    fun addListener(listener: MessageClientBase.MessageListener): ApiTask<Void> {
        val holder = ListenerHolderFactory.createListenerHolder(listener, getLooper(), "MessageListener")
        // The IntentFilters tell the system which intents to use to call the listener.
        val intentFilter = IntentFilter("com.google.android.gms.wearable.MESSAGE_RECEIVED")
        intentFilter.addDataScheme("wear")
        intentFilter.addDataAuthority("*", null)
        // The registration carries the filter and holder, while the unregistration gets the
        // holder's key, so both refer to the same listener.
        return doRegisterEventListener(
            MessageListenerRegistration(listener, arrayOf<IntentFilter?>(intentFilter), holder),
            MessageListenerUnregistration(listener, holder.listenerKey!!)
        )
    }

    /**
     * The arguments arrive as payload, target, path but are passed to SendMessageCall as target,
     * path, payload. The enqueued call goes to l_2.a with k_2.n, and the Task it produces is
     * returned.
     */
    fun sendMessage(payload: ByteArray, target: String, messagePath: String): PendingTask<Int> {
        val asGoogleApiClient = asGoogleApiClient()
        return com.google.android.gms.common.internal.l_2.a(
            asGoogleApiClient.enqueue(SendMessageCall(asGoogleApiClient, target, messagePath, payload)),
            kotlin.jvm.internal.k_2.n
        )
    }
}
