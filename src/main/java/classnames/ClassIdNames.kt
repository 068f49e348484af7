package classnames

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

/** Names of top-level classes as class ids write them ("kotlin/Metadata"). */
object ClassIdNames {
    fun nameOf(fqName: FqName): String = ClassId.topLevel(fqName).asString()
}
