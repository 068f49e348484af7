// Stand-in for the shrunk androidx.lifecycle.LifecycleOwner (q_2).
package androidx.lifecycle

typealias q_2 = LifecycleOwner
