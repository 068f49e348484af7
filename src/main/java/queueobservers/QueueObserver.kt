package queueobservers

import androidx.lifecycle.Observer
import com.bellavex.model.BaseItem
import com.bellavex.view.activity.queue.QueueActivity

/** Hands each new list of the queue page's items to the queue screen's list. */
class QueueObserver(private val activity: QueueActivity) : Observer<List<BaseItem>> {

    override fun onChanged(value: List<BaseItem>) {
        activity.adapter.submitList(value)
    }
}
