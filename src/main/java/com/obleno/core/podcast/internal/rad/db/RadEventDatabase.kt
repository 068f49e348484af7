package com.obleno.core.podcast.internal.rad.db

import androidx.room.RoomDatabase
import app.tracking.db.TrackingDao

/**
 * The podcast ad tracking (RAD) database: listening sessions and the tracking events waiting for upload.
 * Room builds its [RadEventDatabase_Impl].
 */
abstract class RadEventDatabase : RoomDatabase() {
    abstract fun trackingDao(): TrackingDao
}
