package measurement

import session.OmsdkVideoContext

/** The OMID ad sessions of the process: all that exist, and those started and not yet finished. */
class SessionRegistry private constructor() {

    val allSessions = ArrayList<OmsdkVideoContext>()
    val activeSessions = ArrayList<OmsdkVideoContext>()

    /** Adds a created session; [active] once it has started. */
    fun add(session: OmsdkVideoContext, active: Boolean) {
        if (!allSessions.contains(session)) allSessions.add(session)
        if (active && !activeSessions.contains(session)) activeSessions.add(session)
    }

    companion object {
        @JvmStatic
        val instance = SessionRegistry()
    }
}
