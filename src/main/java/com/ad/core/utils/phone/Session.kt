/*
 * Keeps a single SDK session id in memory and persists it with its creation time and a refresh
 * lifetime in the session.pref shared preferences. The init block restores these values when the
 * object is first used. sessionId() then returns the cached id or makes a new one of the form
 * "<millis>.<random>". sessionLifetime picks the mode: 0 keeps an id in memory only, -1 keeps one
 * persisted id that never refreshes, and a positive value is the number of seconds after which a
 * new id is made.
 */
package com.ad.core.utils.phone

import android.content.Context
import android.content.SharedPreferences
import com.ad.core.AdSDK
import kotlin.math.abs
import kotlin.random.Random

internal object Session {

    const val prefFilename = "session.pref"
    private var sessionId: String? = null
    /**
     * Lifetime in seconds. Values below -1 are clamped to 0.
     */
    private var sessionLifetime: Long = 0
    private var sessionTime: Long? = null


    /**
     * Without a context every field keeps its default: no id, lifetime 0.
     */
    init {
        //get session, get sessionIdLifetime && sessionTime
        val context = AdSDK.applicationContext
        val sharedPreferences: SharedPreferences? =
            context?.getSharedPreferences(prefFilename, Context.MODE_PRIVATE)
        sharedPreferences?.let { preferences ->
            val sessionId: String? = preferences.getString("sessionId", null)
            if (sessionId != null) {
                Session.sessionId = sessionId
            }

            val sessionIdLifetime: String? = preferences.getString("sessionIdLifetime", null)
            if (sessionIdLifetime != null) {
                var lifetimeNumber: Long = 0
                try {
                    // An unparsable lifetime becomes 0, which also discards the restored id below.
                    lifetimeNumber = sessionIdLifetime.toLong()
                } catch (e: Exception) {
                }
                sessionLifetime = lifetimeNumber
            }

            val sessionTime = preferences.getString("sessionTime", null)
            sessionTime?.let {
                try {
                    val interval = sessionTime.toLong()
                    this.sessionTime = interval
                } catch (e: Exception) {
                    println("sessionTime exception...")
                }
            }

            if (sessionLifetime < -1) {
                sessionLifetime = 0
            }
            // In lifetime-0 mode a persisted id is dropped, so a new one is made on the next
            // request.
            if (sessionLifetime == 0L) {
                this.sessionId = null
                this.sessionTime = null
            }
        }

    }

    /**
     * Writes the id and time synchronously with commit. The lifetime is written separately by
     * updateSessionRefreshInterval.
     */
    private fun saveSession(value: String?, time: String?) {
        val context = AdSDK.applicationContext
        val sharedPreferences: SharedPreferences? =
            context?.getSharedPreferences(prefFilename, Context.MODE_PRIVATE)
        sharedPreferences?.let { preferences ->
            val editor: SharedPreferences.Editor? = preferences.edit()
            editor?.let { edit ->
                edit.putString("sessionId", value)
                edit.putString("sessionTime", time)
                edit.commit()
            }
        }
    }

    /**
     * Clears only the in-memory state. Persisted values stay, but the reset lifetime of 0 causes
     * the init rules to ignore them.
     */
    fun clearSessionId() {
        this.sessionTime = null
        this.sessionId = null
        this.sessionLifetime = 0
    }

    fun sessionId(): String {
        val n = System.currentTimeMillis()
        // random is 0 to 999998, so n 5000 with random 42 gives "5000.42".
        val random = abs(Random.nextLong() % 999999)
        var value = "$n.$random"
        if (this.sessionLifetime == 0L || this.sessionLifetime == -1L) {
            this.sessionId?.let { sessionId ->
                return sessionId
            } ?: run {
                // Only mode -1 persists the new id. Mode 0 keeps it in memory only.
                if (sessionLifetime == -1L) {
                    saveSession(value, "$n")
                }
                this.sessionId = value
                this.sessionTime = n
                return value
            }

        } else {
            // Example with lifetime 60 and sessionTime 1000: at n 70000 the interval is 69000,
            // which is over 60000, so a new id is made. A negative interval, from a clock set
            // back, also forces a new id.
            var interval: Long? = if (this.sessionTime != null) n - this.sessionTime!! else n
            if (this.sessionId != null) {
                if (interval!! > this.sessionLifetime * 1000 || interval < 0) {
                    this.sessionId = value
                    this.sessionTime = n
                    saveSession(value, "$n")
                } else {
                    value = this.sessionId!!
                }
            } else {
                this.sessionId = value
                this.sessionTime = n
                saveSession(value, "$n")
            }
            return value

        }
    }

    /**
     * Updates the sessionIdLifetime. Set to -1 to prevent sessionId from ever refreshing and let SDK use the persisted sessionId.
     * @param sessionIdRefreshInterval The new session refresh interval in seconds.
     */
    fun updateSessionRefreshInterval(sessionIdRefreshInterval: Double) {
        // Fractional seconds are truncated, so 30.9 becomes 30.
        val newSessionLifetime = sessionIdRefreshInterval.toLong()
        // An unchanged value returns early, so the current id survives.
        if (newSessionLifetime == this.sessionLifetime) {
            return
        }
        this.sessionLifetime = newSessionLifetime
        if (this.sessionLifetime < -1) {
            this.sessionLifetime = 0

        }
        val context = AdSDK.applicationContext
        val sharedPreferences: SharedPreferences? =
            context?.getSharedPreferences(prefFilename, Context.MODE_PRIVATE)
        sharedPreferences?.let { preferences ->
            val editor: SharedPreferences.Editor? = preferences.edit()
            editor?.let { edit ->
                edit.putString("sessionIdLifetime", newSessionLifetime.toString())
                edit.commit()
            }
        }
        // Drops only the in-memory id, so the next sessionId() call makes a new one.
        this.sessionId = null
        this.sessionTime = null
    }


}
