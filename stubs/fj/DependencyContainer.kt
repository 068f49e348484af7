// Stand-in for the shrunk Firebase component container (fj), a ComponentContainer.
package fj

import com.google.firebase.components.ComponentContainer

interface DependencyContainer : ComponentContainer {

    /** Every component registered under [type]. */
    fun <T> getAll(type: Class<T>): Set<T> = setOf(type)
}
