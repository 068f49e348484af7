package app.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.events.EventsFragment
import com.bellavex.model.BaseItem

/**
 * Hands an observed list of feed items to the screen that shows it; [kind] says which screen
 * (1: the events page, whose feed adapter shows the events).
 */
class DispatchingObserver(private val fragment: Fragment, private val kind: Int) : Observer<List<BaseItem>> {

    override fun onChanged(value: List<BaseItem>) {
        when (kind) {
            1 -> (fragment as EventsFragment).adapter?.submitList(value)
            else -> throw IllegalArgumentException("No screen for observer kind $kind")
        }
    }
}
