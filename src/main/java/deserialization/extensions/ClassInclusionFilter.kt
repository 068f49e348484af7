package deserialization.extensions

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.h_2

interface ClassInclusionFilter {

    fun shouldIncludeClass(
        classDescriptor: DeserializedClassDescriptor,
        annotated: h_2
    ): Boolean


    object AllowAllFilter : ClassInclusionFilter {
        override fun shouldIncludeClass(
            classDescriptor: DeserializedClassDescriptor,
            annotated: h_2
        ): Boolean {
            return true
        }
    }

    object NonAnnotatedFilter : ClassInclusionFilter {
        override fun shouldIncludeClass(
            classDescriptor: DeserializedClassDescriptor,
            annotated: h_2
        ): Boolean {
            return !annotated.annotations.q0(AdParametersWrapper.excludedAnnotation)
        }
    }

}
