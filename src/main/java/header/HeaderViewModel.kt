package header

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import app.ui.adapter.StreamListener
import com.bellavex.model.streams.StreamItem

/**
 * A titled grid of streams under a collapsing header; a tap on the header's back button closes the
 * screen.
 */
class HeaderViewModel : BaseViewModel<HeaderViewModel.Listener>(), StreamListener {

    /** What the header's click is told to. */
    interface Callback {
        fun onHeaderClick()
    }

    /** The streams screen: the header's click closes it. */
    interface Listener : BaseViewModel.ViewModelListener<HeaderViewModel>, Callback {
        fun onClose2()

        override fun onHeaderClick() {
            onClose2()
        }
    }

    @JvmField
    val title = w_2<String>()

    @JvmField
    val streams = w_2<List<StreamItem>?>()
}
