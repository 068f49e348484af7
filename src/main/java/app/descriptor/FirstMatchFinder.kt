package app.descriptor

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS

/**
 * [DFS.AbstractNodeHandler] that keeps the first visited [CallableMemberDescriptor] matching the predicate
 *
 * @param result holder for the first matching [CallableMemberDescriptor]
 * @param predicate predicate to filter the visited descriptors
 */
class FirstMatchFinder(
    private val result: Ref.ObjectRef<CallableMemberDescriptor>,
    private val predicate: (CallableMemberDescriptor) -> Boolean
) : DFS.AbstractNodeHandler<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    /**
     * Once a match is held, children are not visited, which ends the search.
     */
    override fun beforeChildren(current: CallableMemberDescriptor) = result.element == null

    override fun afterChildren(current: CallableMemberDescriptor) {
        // Runs in post-order, so descendants are tested before the node itself.
        if (result.element == null && predicate(current)) {
            result.element = current
        }
    }

    override fun result(): CallableMemberDescriptor? = result.element
}
