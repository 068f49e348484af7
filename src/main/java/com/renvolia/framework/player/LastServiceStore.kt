/*
 * Serializes a PlayerItemSnapshot to JSON and stores it under "last_known_service", replacing any
 * earlier value. The Gson used for this is built from the four PlayerAdapters factories.
 */
package com.renvolia.framework.player

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.GsonBuilder
import cq.PlayerAdapters

object LastServiceStore {

    @JvmStatic
    fun save(snapshot: PlayerItemSnapshot, preferences: SharedPreferences) {
        // This edit applies its changes asynchronously by default, so save can return before the
        // value reaches disk.
        preferences.edit {
            // A new Gson is built on each call.
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(PlayerAdapters.sourceAdapters)
                .registerTypeAdapterFactory(PlayerAdapters.streamAdapter)
                .registerTypeAdapterFactory(PlayerAdapters.itemAdapter)
                .registerTypeAdapterFactory(PlayerAdapters.trackAdapter)
                .create()
            putString("last_known_service", gson.toJson(snapshot, PlayerItemSnapshot::class.java))
        }
    }

}
