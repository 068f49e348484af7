package app.data

/** Gives the store that keeps the signed-in user's data in step with the back end. */
interface AuthDatabase {
    fun getDatabase(): UserMonitor
}
