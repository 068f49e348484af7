/*
 * Toggles the shared Room database held in Logger.database. When none is open, it builds and
 * stores one. Otherwise it deletes all events and sessions, closes the database and clears the
 * reference, so consecutive runs alternate between opening and tearing down.
 */
package com.obleno.obfuscated.rad

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obleno.core.podcast.internal.rad.db.RadEventDatabase
import kotlinx.coroutines.CoroutineScope
import shared.Logger

class RadDatabaseInitializer(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentDb = Logger.database

        // No open database: build one
        if (currentDb == null) {
            val newDatabase = Room.databaseBuilder(
                context,
                RadEventDatabase::class.java,
                "obleno-rad-database.db"
            )
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build()
            Logger.database = newDatabase

        // Open database: empty it, close it and drop it
        } else {
            currentDb.trackingDao().deleteAllEvents()
            currentDb.trackingDao().deleteAllSessions()
            
            currentDb.close()
            Logger.database = null
        }
    }
}
