package com.obleno.obfuscated.network

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import tasks.UrlTaskRegistry
import kotlin.concurrent.withLock

/**
 * Drops a finished task from the registry and passes its result on.
 */
class TaskCompletionHandler(
    private val registry: UrlTaskRegistry,
    private val callback: (ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit
) : Function2<URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>, Unit> {

    override fun invoke(task: URLDataTask, handledResult: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        // Remove this specific task from the set
        registry.lock.withLock {
            // The set is changed only under the registry lock.
            registry.tasks.remove(task)
        }
        
        // The callback runs after the lock is released, so it never runs while the lock is held.
        callback.invoke(handledResult)
    }
}
