/*
 * Routes one LiveData observer by kind. For KIND_STACK it pushes the emitted StackDataItem's stack
 * into the PodcastHomeFragment adapter. For any other kind it treats the fragment as z7_2 and the
 * value as a nullable DidomiToggle.b_2.
 */
package app.ui.podcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.bellavex.model.stacks.StackDataItem

import io.didomi.sdk.v6_2
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.z7_2

class FragmentObserver(
    val kind: Int,
    val fragment: Fragment
): Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (kind) {
            // The kind must match the fragment's type, or the cast throws ClassCastException.
            PodcastHomeFragment.KIND_STACK -> (fragment as PodcastHomeFragment).apply {
                val r = result as StackDataItem
                // A null stack, or an adapter that is not yet built, leaves the list unchanged.
                r.getStack()?.let { adapter?.setItems(it) }
            }
            else -> (fragment as z7_2).apply {
                val newStatus = result as DidomiToggle.b_2?
                if (!f3().l) {
                    val toggledVendor = f3().p.value
                    if (toggledVendor != null && f3().S1(toggledVendor) && newStatus != null) {
                        f3().C0(toggledVendor, newStatus)
                        (N0?.adapter as? v6_2)?.u(toggledVendor)
                    }
                }
            }
        }
    }
}
