/*
 * Keeps an in-memory list of per-series notification preferences and saves it to a Java-serialized
 * file in the app cache directory. init loads the file, the add, remove and update methods change
 * the shared list, and clearDown writes the list back out. Each change that takes effect is
 * reported through ReportingManager, and lookups match entries by series id alone, as
 * PreferenceItem equality does.
 */
package com.bellavex.model.notification

import com.bellavex.AppInstance
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.user.ReportingManager
import logging.Logger
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal object NotificationManager
{
    // Shared list filled by readPreferences and addPreference; lookups take the first entry whose
    // seriesId matches.
    val preferences: ArrayList<PreferenceItem> = ArrayList()

    private val preferencesFilePath: String
        get() = "${AppInstance.instance?.context?.cacheDir}/preferences.bin"

    fun addPreference( si: SeriesItem )
    {
        // A probe item with only the id set is enough for contains, because PreferenceItem
        // equality compares seriesId only; a new entry starts enabled.
        val pi = PreferenceItem().apply {
            seriesId = si.id
        }
        if ( !preferences.contains( pi ) )
        {
            preferences.add( pi )
            ReportingManager.reportNotificationPreference( si, true )
        }
    }

    // Returns false both when the series has no entry and when its enabled flag is null.
    fun isPreferenceEnabled( si: SeriesItem ) = preferences.firstOrNull { it.seriesId == si.id }?.enabled ?: false

    fun readPreferences()
    {
        Logger.debug( this, "readPreferences()" )
        try
        {
            FileInputStream( preferencesFilePath ).also {
                ObjectInputStream( it ).also { ois ->
                    ( ois.readObject() as ArrayList<PreferenceItem> ).also { list ->
                        ois.close()
                        // Appends the loaded entries to whatever the list already holds rather
                        // than replacing it.
                        preferences.addAll( list )
                    }
                }
            }
        }
        catch ( e: Exception )
        {
        }
    }

    fun removePreference( si: SeriesItem )
    {
        val pi = PreferenceItem().apply {
            seriesId = si.id
        }
        if ( preferences.contains( pi ) )
        {
            preferences.remove( pi )
            ReportingManager.reportNotificationPreference( si, false )
        }
    }

    fun updatePreference( si: SeriesItem, enabled: Boolean )
    {
        preferences.firstOrNull { it.seriesId == si.id }?.also {
            it.enabled = enabled
            ReportingManager.reportNotificationPreference( si, enabled )
        }
    }

    fun writePreferences()
    {
        Logger.debug( this, "writePreferences()" )
        try
        {
            FileOutputStream( preferencesFilePath ).also {
                ObjectOutputStream( it ).also { oos ->
                    preferences.also {
                        // With an empty list no object is written, so a later readObject throws
                        // and the catch in readPreferences leaves the list unchanged.
                        if ( !it.isNullOrEmpty() )
                            oos.writeObject( it )
                    }
                    oos.close()
                }
            }
        }
        catch ( e: java.lang.Exception )
        {
        }
    }

    fun clearDown()
    {
        writePreferences()
    }

    fun init()
    {
        readPreferences()
    }
}
