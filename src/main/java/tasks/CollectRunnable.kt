package tasks

import com.obleno.obfuscated.profile.SensorCollector
import java.util.concurrent.TimeUnit

/**
 * One step of the motion sensors' collection cycle, run on the collector's scheduler:
 * kind 0 starts a cycle (the sensors listen for the configured collect duration), kind 1 ends it.
 */
class CollectRunnable(private val collector: SensorCollector, private val kind: Int) : Runnable {

    override fun run() {
        synchronized(collector) {
            if (kind == 0) {
                collector.setCollecting(true)
                collector.scheduler?.schedule(
                    CollectRunnable(collector, 1),
                    (collector.config.collectDuration * 1000).toLong(),
                    TimeUnit.MILLISECONDS
                )
            } else {
                collector.setCollecting(false)
            }
        }
    }
}
