// Stand-in for the shrunk kotlinx.coroutines.Dispatchers (h0_2): a is Default, c is IO.
package kotlinx.coroutines

object h0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
