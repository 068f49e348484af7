// Stand-in for the shrunk Firebase component factory (fj): makes a component from the container's others.
package fj

fun interface InstanceFactory {
    fun create(container: DependencyContainer): Any
}
