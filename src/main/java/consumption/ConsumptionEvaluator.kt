package consumption

import android.content.Context
import app.storage.ActionLock
import app.storage.ConsumptionDatabase
import com.norrilor.serendipity.internal.cvcql.profile.ProfileTrilean

/** Answers a profile's consumption condition from the listening stored in the consumption database. */
class ConsumptionEvaluator(private val context: Context) {

    /**
     * TRUE when the seconds listened over the last [period] days lie above [greaterThan] and, where
     * [lessThan] is set (above 0), below it.
     */
    fun evaluate(greaterThan: Long, lessThan: Long, period: Long): ProfileTrilean {
        val end = System.currentTimeMillis()
        val start = end - period * 24L * 60L * 60L * 1000L
        val stats = synchronized(ActionLock.consumptionLock) { ConsumptionDatabase(context).loadStats(start, end) }
        val total = stats.sumOf { it.duration.toLong() }
        val inRange = total > greaterThan && (lessThan <= 0L || total < lessThan)
        return if (inRange) ProfileTrilean.TRUE else ProfileTrilean.FALSE
    }
}
