package provider

/**
 * Supplies a value when asked (a dependency that is created late)
 */
fun interface ValueProvider<T> {
    fun get(): T
}
