package wear.parcel

import android.content.Context
import android.content.IntentFilter
import api.MessageService
import listeners.ListenerHolderFactory
import messages.MessageClientBase
import tasks.ApiTask
import com.google.android.gms.tasks.Task as PendingTask

public class WearMessageClient : MessageClientBase {

    @JvmField
    val messageService = MessageService()

    constructor(context: Context?, callbacks: com.google.android.gms.common.api.c_2.a_2) : super(context, callbacks)

    override fun removeListener(listener: MessageClientBase.MessageListener): ApiTask<Boolean> {
        return doUnregisterEventListener(ListenerHolderFactory.create(getLooper(), listener, "MessageListener").key)
    }

    fun addListener(listener: MessageClientBase.MessageListener): ApiTask<Void> {
        val holder = ListenerHolderFactory.create(getLooper(), listener, "MessageListener")
        // The IntentFilters tell the system which intents to use to call the listener.
        val intentFilter = IntentFilter("com.google.android.gms.wearable.MESSAGE_RECEIVED")
        intentFilter.addDataScheme("wear")
        intentFilter.addDataAuthority("*", null)
        return doRegisterEventListener(
            MessageListenerRegistration(listener, arrayOf<IntentFilter?>(intentFilter), holder),
            MessageListenerUnregistration(listener, holder.key)
        )
    }

    fun sendMessage(payload: ByteArray, target: String, messagePath: String): PendingTask<Int> {
        val asGoogleApiClient = asGoogleApiClient()
        return com.google.android.gms.common.internal.l_2.a(
            asGoogleApiClient.b(SendMessageCall(asGoogleApiClient, target, messagePath, payload)),
            kotlin.jvm.internal.k_2.n
        )
    }
}
