package session

import app.auth.model2.User2
import app.auth.model2.UserFactory
import app.data.UserMonitor
import com.google.firebase.auth.FirebaseUser
import java.util.Observer

/**
 * Holds the app's current user and keeps it in step with the stored profile
 */
class SessionManager private constructor() {

    /** The current user; a fresh, signed-out user from [userFactory] when nobody is signed in */
    var currentUser: User2? = null

    val user: User2?
        @JvmName("peekUser") get() = currentUser

    lateinit var userFactory: UserFactory

    /** Where the user's profile is stored */
    var userMonitor: UserMonitor? = null

    fun getUser(): User2? = currentUser

    /**
     * Makes [user] the current user and stores it
     */
    fun store(user: User2) {
        currentUser = user
        userMonitor?.writeUser(user)
    }

    /**
     * Ties the current user to the signed-in Firebase user: [observer] hears of each change to the user, the
     * user follows its stored profile, and with [readNow] the stored profile is read straight away.
     * @param provider the sign-in provider, or null when the stored profile tells it
     */
    fun observe(firebaseUser: FirebaseUser?, provider: String?, observer: Observer?, readNow: Boolean) {
        val user = currentUser ?: userFactory.newInstance().also { currentUser = it }
        if (observer != null) user.addObserver(observer)
        if (firebaseUser == null) return

        user.initFromFBUser(firebaseUser, provider)
        val uid = user.getUid() ?: return
        val monitor = userMonitor ?: return
        monitor.monitorUser(uid, user)
        if (readNow) monitor.readUser(uid, user)
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance

        @JvmStatic
        fun getCurrent(): SessionManager = instance
    }
}
