package typenames

import classnames.ClassIdNames
import kotlin.jvm.internal.k_2
import kotlin.reflect.jvm.internal.impl.load.java.q_2

object ReservedTypeNames {
    @JvmField
    val names: LinkedHashSet<String> = k_2.y(
        q_2.a,
        q_2.h,
        q_2.i,
        q_2.c,
        q_2.d,
        q_2.f
    )
        .mapTo(LinkedHashSet()) { ClassIdNames.nameOf(it) }
}
