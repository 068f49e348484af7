package shared

import com.obleno.core.podcast.internal.rad.db.RadEventDatabase
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** What the RAD (remote audio data) tasks share: the open event database, this run's session and how long events are kept. */
object Logger {

    // Opened and dropped by RadDatabaseInitializer; null while closed.
    @Volatile
    var database: RadEventDatabase? = null

    // This run's listening session, under which the events are stored.
    val sessionId: String = UUID.randomUUID().toString()

    // Seconds an event or session is kept after it was last used: one week.
    var retentionKey: Long = 7L * 24 * 60 * 60

    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)
}
