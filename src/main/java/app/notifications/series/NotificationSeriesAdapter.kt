/*
 * Shows series items in a RecyclerView with a layout chosen per item: a non-null item gets an
 * ImageTitleBinding row driven by a new SeriesPlayerModel, and a null item gets the plain
 * row_footer layout. onCreateViewHolder switches on the value that getItemViewType returns, so the
 * two must stay in step. The constructor's lifecycle owner is attached to each row binding when
 * its holder is created. onViewRecycled detaches it again and releases the row's model.
 */
package app.notifications.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTitleBinding
import app.media.StringUtils
import app.queue.SeriesPlayerModel
import app.base.BaseViewModel
import com.nornevan.c98fm.R
import com.bellavex.model.series.SeriesItem
import base.BaseViewHolder
import kotlinx.coroutines.h0_2
import logging.Logger
import utils.ContextUtils

class NotificationSeriesAdapter constructor(private val lifecycleOwner: LifecycleOwner, private val clickListener: SeriesClickHandler)
    : ListAdapter<SeriesItem, RecyclerView.ViewHolder>(SeriesItemDiffCallback()) {

    /**
     * Returned for non-null items; onCreateViewHolder builds a NotificationViewHolder for this
     * value.
     */
    private val footerViewType = 1
    /**
     * Returned for null items; onCreateViewHolder builds a FooterViewHolder for this value.
     */
    private val dataViewType = 0

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item != null) {
            footerViewType
        } else {
            dataViewType
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount != 0) {
            if(holder is NotificationViewHolder) {
                val item = getItem(position) as SeriesItem
                // A new model is built on every bind, so a recycled holder never keeps the
                // previous item's model, which onViewRecycled has already released.
                val model = SeriesPlayerModel()
                model.bind(item, clickListener, holder)
                holder.binding.setViewModel(model)
                // Forces the binding to apply now, so the row shows the new item before it is
                // drawn instead of a frame later.
                holder.binding.executePendingBindings()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            footerViewType -> {
                viewHolder = NotificationViewHolder(ImageTitleBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)).apply {
                    binding.setLifecycleOwner(this@NotificationSeriesAdapter.lifecycleOwner)
                }
            }
            dataViewType -> {
                viewHolder = FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_footer, parent, false))
            }
            else -> throw ClassCastException(StringUtils.concat("Unknown viewType ", viewType))
        }

        return viewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is NotificationViewHolder) {
            // Undoes what creation and binding set up: the row's model is released and the
            // lifecycle owner is removed, so the recycled binding stops observing it.
            holder.binding.mViewModel?.release()
            holder.binding.setLifecycleOwner(null)
            ContextUtils.cleanUp(holder.binding.root.context)
        }
    }

    class NotificationViewHolder constructor(val view: View) : BaseViewHolder<SeriesPlayerModel>(view), BaseViewModel.ViewModelListener<SeriesPlayerModel> {
        lateinit var binding: ImageTitleBinding

        /**
         * The adapter uses this constructor: it passes the binding's root to the primary
         * constructor and keeps the binding for later binds.
         */
        constructor(binding: ImageTitleBinding) : this(binding.root) {
            this.binding = binding
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    class FooterViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    init {
        Logger.createScope(h0_2.a)
    }
}
