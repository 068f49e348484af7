package messages

import android.content.Context
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.c_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable

/**
 * The base of the watch message clients: a Play services API on the Wearable API, through which the app
 * sends messages to a paired watch and hears the ones it sends back.
 */
abstract class MessageClientBase(context: Context?, settings: c_2.a_2) : GoogleApi<Wearable.WearableOptions>(
    requireNotNull(context) { "A message client needs a context" },
    Wearable.API,
    Wearable.WearableOptions.Builder().build(),
    settings.settings
) {

    /** Hears the messages a watch sends. */
    interface MessageListener : MessageClient.OnMessageReceivedListener

    /** Stops [listener] hearing messages; the task tells whether it was registered. */
    abstract fun removeListener(listener: MessageListener): Task<Boolean>
}
