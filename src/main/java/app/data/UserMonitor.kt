package app.data

import app.auth.model2.User2
import app.auth.model2.UserListener

/**
 * Where the signed-in user's profile is kept: read, written, and watched for changes
 */
interface UserMonitor {

    /** Tells [callback] about each change to the user [uid] */
    fun monitorUser(uid: String?, callback: UserListener)

    /** Hands the stored user [uid] to [callback], or calls its onCancelled if there is none */
    fun readUser(uid: String, callback: UserListener?)

    fun stopMonitoringUser(uid: String?, callback: UserListener)

    fun writeUser(user: User2?)
}
