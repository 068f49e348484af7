package deserialization.extensions

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.name.ClassId as a_2

/**
 * Lets a computed type be adjusted; the identity transformer returns it unchanged.
 */
interface TypeTransformer {
    fun transform(typeParameter: a_2, computedType: KotlinType): KotlinType
    object IdentityTypeTransformer : TypeTransformer {
        /**
         * The class id is ignored and the computed type is returned as it is.
         */
        override fun transform(typeParameter: a_2, computedType: KotlinType): KotlinType {
            return computedType
        }
    }
}
