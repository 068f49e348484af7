package editobservers

import android.view.View
import androidx.lifecycle.Observer
import com.bellavex.view.activity.queue.QueueActivity

/** Shows the queue's remove button while the queue is edited, and hides it when editing ends. */
class EditModeObserver(private val activity: QueueActivity) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        if (value == true) {
            activity.binding.button.visibility = View.VISIBLE
        } else {
            activity.hideRemoveFromQueueButton()
        }
    }
}
