package base

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that shows a view model of type [VM] (and usually listens to it).
 */
open class BaseViewHolder<VM>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The view model the row shows, once bound. */
    var viewModel: VM? = null
        private set

    /** Shows [viewModel] in the row; rows with a layout binding also hand it to the binding. */
    @Suppress("UNCHECKED_CAST")
    open fun bind(viewModel: ViewModel) {
        this.viewModel = viewModel as VM
    }
}
