/*
 * A coroutine body that stores the current service in Player.settings as a PlayerItemSnapshot, or
 * removes the stored entry when the service is null.
 */
package com.renvolia.framework.player

import androidx.core.content.edit
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import app.media2.PlayableSource

internal class PlayerSetCurrentServiceClosure(private val service: PlayableSource?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without settings nothing is stored or removed.
        val settings = Player.settings ?: return
        if (service == null) {
            settings.edit { remove("last_known_service") }
        } else {
            try {
                LastServiceStore.save(PlayerItemSnapshot(service), settings)
            } catch (e: JsonParseException) {
                Logger.warn(
                    settings,
                    "Could not persist last played service, did you forget to register a subtype?"
                )
            }
        }
    }
}
