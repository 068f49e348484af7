/*
 * Supplies extra members for a deserialized class. These are constructor descriptors, names of
 * nested classifiers, function names, and further function descriptors looked up by name. The
 * collections are untyped, so callers cast their elements. EmptyClassMembersProvider returns an
 * empty list from every method, so a class using it gains no extra members.
 */
package deserialization.extensions

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name as d_2

interface ClassMembersProvider {
    fun getConstructorDescriptors(classDescriptor: DeserializedClassDescriptor): Collection<*>

    fun getNestedClassifiersNames(classDescriptor: DeserializedClassDescriptor): Collection<*>

    fun getFunctionDescriptorsNames(classDescriptor: DeserializedClassDescriptor): Collection<*>

    /**
     * Called once per function name, returning descriptors to add under that name for the given
     * class.
     */
    fun getExtraFunctionDescriptors(name: d_2, classDescriptor: DeserializedClassDescriptor): Collection<*>


    object EmptyClassMembersProvider : ClassMembersProvider {
        override fun getConstructorDescriptors(classDescriptor: DeserializedClassDescriptor): Collection<*> {
            return emptyList<Any?>()
        }

        override fun getFunctionDescriptorsNames(classDescriptor: DeserializedClassDescriptor): Collection<*> {
            return emptyList<Any?>()
        }

        override fun getExtraFunctionDescriptors(name: d_2, classDescriptor: DeserializedClassDescriptor): Collection<*> {
            return emptyList<Any?>()
        }

        override fun getNestedClassifiersNames(classDescriptor: DeserializedClassDescriptor): Collection<*> {
            return emptyList<Any?>()
        }

    }

}
