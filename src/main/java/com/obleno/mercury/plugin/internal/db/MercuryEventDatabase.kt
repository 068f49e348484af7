package com.obleno.mercury.plugin.internal.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The Mercury events waiting for upload, oldest first, kept in a small SQLite database. */
class MercuryEventDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT NOT NULL, name TEXT NOT NULL, " +
                "payload BLOB NOT NULL, client_fields BLOB NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /** Stores [events]; beyond [MAX_EVENTS] the oldest are dropped. */
    @Synchronized
    fun insert(events: List<MercuryEvent>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (event in events) {
                db.insert(TABLE, null, ContentValues().apply {
                    put("uuid", event.uuid)
                    put("name", event.name)
                    put("payload", event.payload)
                    put("client_fields", event.clientFields)
                })
            }
            db.execSQL("DELETE FROM $TABLE WHERE id NOT IN (SELECT id FROM $TABLE ORDER BY id DESC LIMIT $MAX_EVENTS)")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The oldest [limit] events. */
    @Synchronized
    fun oldest(limit: Int): List<MercuryEvent> {
        val events = mutableListOf<MercuryEvent>()
        readableDatabase.query(TABLE, null, null, null, null, null, "id ASC", limit.toString()).use { cursor ->
            while (cursor.moveToNext()) {
                events.add(
                    MercuryEvent(
                        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("payload")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("client_fields"))
                    )
                )
            }
        }
        return events
    }

    @Synchronized
    fun delete(events: List<MercuryEvent>) {
        if (events.isEmpty()) return
        writableDatabase.delete(TABLE, "id IN (${events.joinToString(",") { it.id.toString() }})", null)
    }

    @Synchronized
    fun count(): Long = android.database.DatabaseUtils.queryNumEntries(readableDatabase, TABLE)

    companion object {
        private const val NAME = "mercury_events.db"
        private const val VERSION = 1
        private const val TABLE = "events"
        private const val MAX_EVENTS = 1000

        @Volatile
        private var instance: MercuryEventDatabase? = null

        fun getInstance(context: Context): MercuryEventDatabase =
            instance ?: synchronized(this) {
                instance ?: MercuryEventDatabase(context.applicationContext).also { instance = it }
            }
    }
}
