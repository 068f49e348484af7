/*
 * Both extensions start the block in the h0_2.c context inside supervisorScope, so a failing child
 * coroutine it starts does not cancel its siblings.
 */
package com.renvolia.framework.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

// Runs the block on h0_2.c inside a supervisor scope
fun CoroutineScope.startJob(block: suspend CoroutineScope.() -> Unit) {
    launch(h0_2.c) {
        supervisorScope { block() }
    }
}

/**
 * The Deferred gives the block's result, or its exception, on await.
 */
fun <T> CoroutineScope.startTaskAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        async(h0_2.c) {
            supervisorScope { block() }
        }
