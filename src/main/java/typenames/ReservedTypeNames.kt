/*
 * Holds a fixed set of names produced by ClassIdNames.nameOf from the Kotlin metadata name and
 * five annotation names; collecting into a LinkedHashSet keeps their order and drops duplicates.
 */
package typenames

import classnames.ClassIdNames
import kotlin.jvm.internal.k_2
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames

object ReservedTypeNames {
    @JvmField
    val names: LinkedHashSet<String> = k_2.y(
        JvmAnnotationNames.METADATA_FQ_NAME,
        JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
        JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
        JvmAnnotationNames.TARGET_ANNOTATION,
        JvmAnnotationNames.RETENTION_ANNOTATION,
        JvmAnnotationNames.DOCUMENTED_ANNOTATION
    )
        .mapTo(LinkedHashSet()) { ClassIdNames.nameOf(it) }
}
