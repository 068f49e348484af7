package wear.parcel

import android.content.IntentFilter
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RegisterListenerMethod
import com.google.android.gms.common.api.internal.UnregisterListenerMethod
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.wearable.MessageApi
import com.google.android.gms.wearable.Wearable
import messages.MessageClientBase

/**
 * Registers a message listener with the watch service for the intents [filters] match. The app carries no
 * watch service of its own (watches are not part of it), so the registration fails as not connected.
 */
class MessageListenerRegistration(
    val listener: MessageClientBase.MessageListener,
    val filters: Array<IntentFilter?>,
    holder: ListenerHolder<MessageClientBase.MessageListener>
) : RegisterListenerMethod<Api.AnyClient, MessageClientBase.MessageListener>(holder) {

    override fun registerListener(client: Api.AnyClient, source: TaskCompletionSource<Void>) {
        source.setException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "No watch service")))
    }
}

/** Takes a message listener off the watch service: none was registered there (see [MessageListenerRegistration]). */
class MessageListenerUnregistration(
    val listener: MessageClientBase.MessageListener,
    key: ListenerHolder.ListenerKey<MessageClientBase.MessageListener>
) : UnregisterListenerMethod<Api.AnyClient, MessageClientBase.MessageListener>(key) {

    override fun unregisterListener(client: Api.AnyClient, source: TaskCompletionSource<Boolean>) {
        source.setResult(false)
    }
}

/** Sends [payload] on [path] to the watch node [target] through the Wearable message API; its result is the send's. */
class SendMessageCall(
    private val apiClient: GoogleApiClient,
    private val target: String,
    private val path: String,
    private val payload: ByteArray
) : BaseImplementation.ApiMethodImpl<MessageApi.SendMessageResult, Api.AnyClient>(Wearable.API, apiClient) {

    override fun doExecute(client: Api.AnyClient) {
        Wearable.MessageApi.sendMessage(apiClient, target, path, payload).setResultCallback { result -> setResult(result) }
    }

    override fun createFailedResult(status: Status): MessageApi.SendMessageResult = object : MessageApi.SendMessageResult {
        override fun getStatus(): Status = status
        override fun getRequestId(): Int = -1
    }
}
