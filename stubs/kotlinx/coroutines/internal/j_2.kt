// Stand-in for the shrunk kotlinx.coroutines.internal.MainDispatcherLoader (j_2): a is the main dispatcher.
package kotlinx.coroutines.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object j_2 {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
