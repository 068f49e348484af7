/*
 * Decides whether a deserialized class is included, given one of its function descriptors.
 * AllowAllFilter includes every class. NonAnnotatedFilter includes a class only when that function
 * does not carry AdParametersWrapper.excludedAnnotation.
 */
package deserialization.extensions

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedSimpleFunctionDescriptor

interface ClassInclusionFilter {

    fun shouldIncludeClass(
        classDescriptor: DeserializedClassDescriptor,
        annotated: DeserializedSimpleFunctionDescriptor
    ): Boolean


    object AllowAllFilter : ClassInclusionFilter {
        override fun shouldIncludeClass(
            classDescriptor: DeserializedClassDescriptor,
            annotated: DeserializedSimpleFunctionDescriptor
        ): Boolean {
            return true
        }
    }

    object NonAnnotatedFilter : ClassInclusionFilter {
        override fun shouldIncludeClass(
            classDescriptor: DeserializedClassDescriptor,
            annotated: DeserializedSimpleFunctionDescriptor
        ): Boolean {
            return !annotated.annotations.hasAnnotation(AdParametersWrapper.excludedAnnotation)
        }
    }

}
