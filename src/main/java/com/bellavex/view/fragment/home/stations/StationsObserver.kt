/*
 * Serves as a LiveData observer for two jobs chosen by kind, and casts its three untyped arguments
 * to different types in each branch. A kind that does not match the arguments throws on the first
 * change.
 */
package com.bellavex.view.fragment.home.stations

import android.view.View
import androidx.lifecycle.Observer
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.model.stacks.StackItem
import io.didomi.sdk.Vendor
import io.didomi.sdk.z2_2

class StationsObserver(private val from: Any?, private val kind: Int, private val to: Any?, private val to2: Any?) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 ignores the emitted value. A null stack wrapper counts as not loaded.
                val item = from as StackDataItem
                val fragment = to as StationsFragment
                val items = to2 as ArrayList<StackItem>

                // only hand the stack to the adapter once it has loaded
                if (item.getStackWrapper()?.haveStacksLoaded() == true) {
                    fragment.stacksAdapter?.setItems(items)
                }
            }
            else -> {
                val binding = from as z2_2
                val view = to as View
                val vendor = to2 as Vendor
                // Other kinds act only on true; a null or false value does nothing.
                if((it as Boolean?) == true) {
                    binding.M0?.let { observer ->
                        binding.g3().s.removeObserver(observer)
                        binding.M0 = null
                    }
                    binding.f3(view, vendor)
                }
            }
        }
    }
}
