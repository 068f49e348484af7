package store

import android.content.Context
import java.util.UUID

/** What the analytics events are stamped with on this device: an install id and a running sequence number. */
class LocalEventStore(context: Context) {

    private val preferences = context.getSharedPreferences("mercury_local_store", Context.MODE_PRIVATE)

    val installId: String
        @Synchronized get() = preferences.getString(KEY_INSTALL_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_INSTALL_ID, it).apply() }

    @Synchronized
    fun nextSequenceNumber(): Long {
        val next = preferences.getLong(KEY_SEQUENCE, 0L) + 1
        preferences.edit().putLong(KEY_SEQUENCE, next).apply()
        return next
    }

    private companion object {
        const val KEY_INSTALL_ID = "install_id"
        const val KEY_SEQUENCE = "sequence"
    }
}
