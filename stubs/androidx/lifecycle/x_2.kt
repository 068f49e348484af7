// Stand-in for the shrunk androidx.lifecycle.Observer (x_2), whose onChanged the shrinker named d.
package androidx.lifecycle

interface x_2<T> : Observer<T> {
    fun d(value: T)

    override fun onChanged(value: T) = d(value)
}
