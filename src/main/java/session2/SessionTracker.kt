/*
 * Each new tracker creates a session with a random UUID and the current ISO-8601 time. It then
 * rotates the stored session data. Any session stored earlier becomes previousSession, with pid
 * set to the new session's timestamp. The new session's id and timestamp then replace it in
 * private shared preferences. Without an application context nothing is read or saved.
 */
package session2

import android.content.Context

import com.ad.core.AdSDK
import com.obleno.common.extension.toIso8601
import com.obleno.core.analytics.internal.model.request.Session

import java.util.Date
import java.util.UUID

class SessionTracker {
    val currentSession: Session
    var previousSession: Session? = null

    init {
        currentSession = Session(id = UUID.randomUUID().toString(), _timestamp = Date().toIso8601())
        // Save & retrieve previous session from SharedPrefs
        AdSDK.applicationContext?.getSharedPreferences("session_shared_prefs", Context.MODE_PRIVATE)?.let { sharedPrefs ->
            val prevId: String? = sharedPrefs.getString("previous_session_id", null)
            prevId?.let {
                // A stored id with no stored timestamp gets an empty string.
                previousSession = Session(id = prevId, _timestamp = sharedPrefs.getString("previous_session_timestamp", ""), pid = currentSession.timestamp)
            }
            // replace stored session
            sharedPrefs.edit().putString("previous_session_id", currentSession.id).apply()
            sharedPrefs.edit().putString("previous_session_timestamp", currentSession.timestamp).apply()
        }
    }
}
