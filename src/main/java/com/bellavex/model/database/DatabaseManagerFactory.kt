/*
 * Exposes one process-wide DatabaseManager, created on first use, as the AuthDatabase.
 */
package com.bellavex.model.database

import app.data.AuthDatabase

object DatabaseManagerFactory : AuthDatabase {
    private var dbInstance: DatabaseManager = DatabaseManager()

    override fun getDatabase(): DatabaseManager {
        return dbInstance
    }
}
