package api

import com.google.android.gms.wearable.MessageApi
import com.google.android.gms.wearable.Wearable

/** The watch message calls on a connected API client: those of the Wearable API. */
class MessageService : MessageApi by Wearable.MessageApi
