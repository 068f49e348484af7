// Stand-in for the shrunk androidx.lifecycle MutableLiveData (w_2), with the shrunk member names its callers use.
package androidx.lifecycle

open class w_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    /** The current value (getValue). */
    fun d(): T? = value

    /** Observes the value for as long as [owner] is active (observe). */
    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

    /** Sets the value from any thread (postValue). */
    fun i(value: T?) = postValue(value)

    /** Sets the value on the main thread (setValue). */
    fun l(value: T?) = setValue(value)
}
