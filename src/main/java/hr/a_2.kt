package hr

/** Provides a value on demand (the shrinker's provider interface). */
interface a_2 {
    fun get(): Any?
}
