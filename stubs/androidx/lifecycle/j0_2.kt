// Stand-in for the shrunk androidx.lifecycle.ViewModel (j0_2).
package androidx.lifecycle

typealias j0_2 = ViewModel
