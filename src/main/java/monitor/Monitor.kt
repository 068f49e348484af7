package monitor

/** Watches some state of the device; [initialState] is what it holds before the first change. */
abstract class Monitor<T> {
    abstract val initialState: T
}
