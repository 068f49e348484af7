package updates

/**
 * A check run at start-up for a newer version of the app (or of its data)
 */
interface UpdateTask {
    fun checkForUpdate()
}
