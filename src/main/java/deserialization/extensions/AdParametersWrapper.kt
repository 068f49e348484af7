package deserialization.extensions

import kotlin.reflect.jvm.internal.impl.name.FqName

/** The annotation that the class-inclusion filters look for. */
object AdParametersWrapper {
    /** Functions marked with it depend on the platform: the non-annotated filter leaves them out. */
    val excludedAnnotation = FqName("kotlin.internal.PlatformDependent")
}
