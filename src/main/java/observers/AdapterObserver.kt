package observers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter

/**
 * Hands each new list of items to [adapter], which shows the differences.
 *
 * @param kind which of the screen's lists this observer follows (0 for its only or first list)
 */
class AdapterObserver<T>(
    private val adapter: ListAdapter<T, *>,
    val kind: Int = 0
) : Observer<List<T>?> {

    override fun onChanged(value: List<T>?) {
        adapter.submitList(value)
    }
}
