package deserialization.extensions

import kotlin.reflect.jvm.internal.impl.types.z_2
import ls.a_2

/**
 * Lets a computed type be adjusted; the identity transformer returns it unchanged.
 */
interface TypeTransformer {
    fun transform(typeParameter: a_2, computedType: z_2): z_2
    object IdentityTypeTransformer : TypeTransformer {
        override fun transform(typeParameter: a_2, computedType: z_2): z_2 {
            return computedType
        }
    }
}
