/*
 * Keeps each user's cached copy in app-private file storage as a Java-serialized object, named by
 * a fixed prefix plus the uid. Every read and write starts its own thread and passes through one
 * synchronized method, so file access never overlaps. A read reports only to the listener passed
 * in. A write reports to every listener registered through monitorUser. When readUser cannot load
 * a local copy, it asks Api for a token and refreshes from a network-only user feed. A successful
 * refresh is written back to disk, which in turn notifies the monitors.
 */
package com.bellavex.model.database

import android.content.Context
import android.util.Log
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import app.auth.model2.User2
import app.auth.model2.UserListener
import app.data.UserMonitor
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import logging.Logger
import com.bellavex.model.api.Api
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.bellavex.model.user.UserFeed
import com.renvolia.framework.base.feed.LoadingStrategy
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class DatabaseManager : UserMonitor {
    companion object {
        /**
         * The full name is this prefix plus the uid. For example, uid "abc" gives
         * shuffle_user_db_abc, resolved in the app's files directory by openFileInput,
         * openFileOutput and deleteUser alike.
         */
        private const val DB_FILE_NAME = "shuffle_user_db_"

        /** Reads [fileName] for [manager] as its file threads do (the user goes to [callback]). */
        @JvmStatic
        fun invokeReadFromFile(manager: DatabaseManager, fileName: String, callback: UserListener?) =
            manager.readWriteToFile(fileName, null, callback, false)

        /** Writes [user] to [fileName] for [manager] as its file threads do. */
        @JvmStatic
        fun invokeWriteToFile(manager: DatabaseManager, fileName: String, user: User2?) =
            manager.readWriteToFile(fileName, user, null, true)
    }

    /**
     * These are the listeners added by monitorUser. Each one is told the outcome of every write.
     * monitorUser's contains check keeps duplicates out.
     */
    private val callbacks = arrayListOf<UserListener>()

    /**
     * Every failure ends in callback.onCancelled, which readUser treats as "no local copy". This
     * includes a missing file, a stream error, an unknown class, a wrong type, or a null
     * application, which is caught by the general Exception branch.
     */
    private fun _readFromFile(fileName: String, callback: UserListener?) {
        try {
            val fis = AuthManager.getApplication()!!.openFileInput(fileName)
            val ois = ObjectInputStream(fis)
            // If the stored object is null, as after writing a null user, or is another type, the
            // cast throws and the read counts as cancelled.
            val user = ois.readObject() as ShuffleUser
            // The listener runs before the streams are closed, still on the reading thread.
            callback?.onDataChange(user)
            ois.close()
            fis.close()
            return
        } catch (fnf: FileNotFoundException) {
            Logger.logError(this, "AFB:- DB read Error" + Log.getStackTraceString(fnf))
            callback?.onCancelled()
        } catch (ioe: IOException) {
            Logger.logError(this, "AFB:- DB read Error" + Log.getStackTraceString(ioe))
            callback?.onCancelled()
        } catch (cce: ClassCastException) {
            Logger.logError(this, "AFB:- DB read Error" + Log.getStackTraceString(cce))
            callback?.onCancelled()
        } catch (cnf: ClassNotFoundException) {
            Logger.logError(this, "AFB:- DB read Error" + Log.getStackTraceString(cnf))
            callback?.onCancelled()
        } catch (e: Exception) {
            Logger.logError(this, "AFB:- DB read Error" + Log.getStackTraceString(e))
            callback?.onCancelled()
        }
    }

    private fun _writeToFile(fileName: String, user: User2?) {
        try {
            // Only FileNotFoundException and IOException are caught here, so only those reach
            // onCancelled.
            val fos = AuthManager.getApplication()!!.openFileOutput(fileName, Context.MODE_PRIVATE)
            val oos = ObjectOutputStream(fos)
            oos.writeObject(user)
            oos.close()
            fos.close()
            // Success is reported to all monitored listeners, not to a single caller.
            onDataChange(user)
            return
        } catch (fnf: FileNotFoundException) {
            Logger.logError(this, "AFB:- DB write Error" + Log.getStackTraceString(fnf))
            onCancelled()
        } catch (ioe: IOException) {
            Logger.logError(this, "AFB:- DB write Error" + Log.getStackTraceString(ioe))
            onCancelled()
        }
    }

    private fun getDBFileName(uid: String): String {
        return DB_FILE_NAME + uid
    }

    private fun onCancelled() {
        callbacks.forEach { it.onCancelled() }
    }

    private fun onDataChange(user: User2?) {
        callbacks.forEach { it.onDataChange(user) }
    }

    // Reads and writes run on their own threads; this keeps them from overlapping.
    @Synchronized
    private fun readWriteToFile(fileName: String, user: User2?, callback: UserListener?, write: Boolean) {
        // On reads the user argument is ignored; on writes the callback is ignored.
        if (write) {
            _writeToFile(fileName, user)
        } else {
            _readFromFile(fileName, callback)
        }
    }

    private fun readFromFile(
        fileName: String,
        callback: UserListener
    ) {
        // The callback fires on this new thread, not the caller's. Two queued calls run in
        // whichever order their threads win the lock, not in the order they were called.
        Thread {
            readWriteToFile(fileName, null, callback, false)
        }.start()
    }

    private fun writeToFile(fileName: String, user: User2) {
        Thread {
            readWriteToFile(fileName, user, null, true)
        }.start()
    }

    fun deleteUser(uid: String) {
        Logger.log(this, "AFB:- delete user from  DB")
        val dbFile = File(AuthManager.getApplication()?.filesDir, getDBFileName(uid))
        // Short-circuits to false when the file is missing, so no delete is attempted.
        val deleted = dbFile.exists() && dbFile.delete()
        Logger.log(this, "AFB:- delete user success = $deleted")
    }

    override fun monitorUser(uid: String?, callback: UserListener) {
        // A null uid skips registration. The uid itself is not stored, so a listener hears about
        // writes for every uid.
        if (uid == null) return
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    override fun readUser(uid: String, callback: UserListener?) {
        Logger.log(this, "AFB:- read user from DB")
        // The wrapper turns a failed local read into an API fallback. The caller's callback sees
        // only the final outcome.
        readFromFile(getDBFileName(uid), object : UserListener {
            override fun onCancelled() {
                Logger.log(this, "AFB:- Could not find local copy attempting to fetch from API")
                Api.getUserToken(uid) {
                    // When the token's second element is null or empty, there is no way to fetch,
                    // so the caller is cancelled.
                    if (Logger.isNullOrEmpty(it?.second)) {
                        Logger.log(this,"AFB:- Could not retrieve user details from API")
                        callback?.onCancelled()
                    } else {
                        // The refresh does not take the uid; it uses whatever Api.userFeedUrl and
                        // Api.header hold.
                        refreshUserFromAPI(object : AsyncTaskCallback<ShuffleUser> {
                            override fun onResult(result: ShuffleUser?) {
                                if (result == null) {
                                    callback?.onCancelled()
                                } else {
                                 callback?.onDataChange(result)
                                }
                            }
                        })
                    }
                }
            }

            // A local copy was found, so the API is not consulted.
            override fun onDataChange(afbUser: User2) {
                Logger.log(this, "AFB:- user details retrieved from DB")
                callback?.onDataChange(afbUser)
            }
        })
    }

    fun refreshUserFromAPI(callback: AsyncTaskCallback<ShuffleUser>) {
        val feedUrl = Api.userFeedUrl
        // A null or empty feed URL reports null at once, without a network call.
        if (!feedUrl.isNullOrEmpty()) {
            val header = Api.header
            val requestBuilder = FeedRequest(
                feedName = "UserFeed",
                url = feedUrl,
                headerBuilder = header
            )
            val feedRequest = CachingHttpFeed(requestBuilder)
            val feedConfig = FeedConfig(
                loadingStrategy = LoadingStrategy.NETWORK_ONLY,
                source = feedRequest
            )
            val userFeed = UserFeed(feedConfig)

            // Items are consumed on the main dispatcher, so callback.onResult runs on the main
            // thread, once for each item the feed emits.
            CoroutineScope(Dispatchers.Main).launch {
                userFeed.startFeedAsync(this).consumeEach {
                    val logoutUser = if (it.success == true) {
                        Logger.logInfo(
                            this,
                            " UserFeed loaded successfully"
                        )
                        (it.data as ShuffleUser?).also { user ->
                            writeUser(user)
                        }
                    } else {
                        it.error?.also { ex ->
                            Logger.logException(
                                ex,
                                ex,
                                "Problem loading UserFeed"
                            )
                        }
                            ?: Logger.logWarning(this, "Problem loading  UserFeed")

                        null
                    }
                    // This runs on both the success and the failure path, before the caller is
                    // told.
                    User.refreshFeeds()
                    callback.onResult(logoutUser)
                }
            }
        } else {
            callback.onResult(null)
        }
    }

    override fun stopMonitoringUser(uid: String?, callback: UserListener) {
        // A null uid leaves the listener registered.
        if (uid == null) return

        callbacks.remove(callback)
    }

    override fun writeUser(user: User2?) {
        // A null user is dropped silently. Otherwise the user's uid picks the file.
        if (user == null) return

        Logger.log(this, "AFB:- write user to DB")
        val uid = user.uid
        writeToFile(getDBFileName(uid), user)
    }
}
