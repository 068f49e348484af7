package stackobservers

import androidx.lifecycle.Observer
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.view.fragment.home.stations.StationsFragment

/**
 * Hands the selected station's stacks to the stations tab once they have loaded
 */
class StackObserver(private val fragment: StationsFragment) : Observer<StackDataItem?> {
    override fun onChanged(value: StackDataItem?) {
        if (value?.getStackWrapper()?.haveStacksLoaded() == true) {
            value.getStack()?.let { fragment.stacksAdapter?.setItems(it) }
        }
    }
}
