/*
 * Records objects that crashed and logs those crashes while switched on. recordCrash does nothing
 * while enabled is false. Otherwise it adds the object to the weakly held set that isReported
 * checks, and if CrashFlags allows logging it saves a CrashShield instrument record of the
 * throwable.
 */
package app.fensatix

import com.facebook.LoggingBehavior
import com.facebook.internal.instrument.InstrumentData
import kotlin.jvm.internal.k_2
import com.facebook.FacebookSdk
import sdk.CrashFlags
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

object FensaTix {
    var enabled = false

    // Objects that crashed while shielding was on, held weakly so they can still be collected.
    val reportedObjects: MutableSet<Any> =
            Collections.newSetFromMap(WeakHashMap())

    fun recordCrash(o: Any, e: Throwable?) {
        if (!enabled) {
            return
        }
        reportedObjects.add(o)
        val loggingBehaviors: Set<LoggingBehavior> = FacebookSdk.getLoggingBehaviors()
        if (CrashFlags.isLoggingEnabled()) {
            k_2.s(e)
            val fensaTixLog = InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield)
            fensaTixLog.save()
        }
    }

    /**
     * Matches by equals, and returns false once the object has been garbage-collected.
     */
    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }
}
