package functions

/** Takes each value it is handed (an observed value, a billing result ...). */
fun interface Predicate<T> {
    fun invoke(value: T)
}
