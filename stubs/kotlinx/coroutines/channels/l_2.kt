// Stand-in for the shrunk kotlinx.coroutines.channels ticker channel type (l_2): a channel of ticks.
package kotlinx.coroutines.channels

typealias l_2 = ReceiveChannel<Unit>
