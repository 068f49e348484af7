// Stand-in for the shrunk androidx.lifecycle.ViewModelProvider (l0_2), whose get the shrinker named a.
package androidx.lifecycle

open class l0_2(owner: ViewModelStoreOwner) : ViewModelProvider(owner) {
    fun <T : ViewModel> a(modelClass: Class<T>): T = get(modelClass)
}
