/*
 * Shows a list of BaseItem entries in a RecyclerView, drawing each MoodItem as a data-bound icon
 * row and any other item as a footer row. MoodDiffCallback decides which rows change when a new
 * list is submitted. For each mood row, bind builds a fresh MoodDetailModel that points back at
 * the holder, so showMood calls from the model reach the selection listener through the holder.
 * Recycling tears down the listener, model, lifecycle owner and image load, and the next bind sets
 * them up again.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconItemBinding
import app.queue.MoodDetailModel
import app.queue.MoodSelectionModel
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.moods.MoodItem
import logging.Logger
import utils.ContextUtils
import base.BaseViewHolder

class MoodAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val clickListener: MoodSelectionModel) :
        ListAdapter<BaseItem, RecyclerView.ViewHolder>(MoodDiffCallback()) {

    init { Logger.createScope(kotlinx.coroutines.h0_2.a) }

    private val itemType = 1

    /**
     * MoodItem entries get type 1 and every other item gets type 0; onCreateViewHolder maps these
     * same two values to holder classes.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is MoodItem) itemType else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (itemCount == 0) return

        when (holder) {

            is MoodViewHolder -> {
                // Set again on every bind because onViewRecycled clears it to null.
                holder.listener = clickListener
                holder.bind(getItem(position) as MoodItem)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =

            when (viewType) {

                // The row's binding observes the adapter's lifecycle owner until the row is
                // recycled.
                itemType -> MoodViewHolder(IconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(lifecycleOwner) }, clickListener)

                0 -> FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_footer, parent, false))

                else -> throw ClassCastException("Unknown viewType $viewType")

            }

    class MoodViewHolder(val binding: IconItemBinding, var listener: MoodListener?) : BaseViewHolder<MoodDetailModel>(binding.root), MoodDetailModel.MoodDetailView {

        val view: View = binding.root

        companion object { private const val moodType = 0 }

        /**
         * Does nothing once the holder has been recycled, because the listener is then null.
         */
        override fun showMood(item: MoodItem) { listener?.showMood(item) }

        fun bind(item: MoodItem) {

            val model = MoodDetailModel().apply {
                this.mood = item
                title.value = item.title
                subtitle.value = item.imageUrl
                view = this@MoodViewHolder
            }

            binding.apply {
                setViewModel(model)
                executePendingBindings()
            }

        }

    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) { companion object { private const val footerType = 0 } }

    override fun onViewRecycled(itemHolder: RecyclerView.ViewHolder) {
        // Undoes bind: drops the listener, then releases the model and clears the icon load so the
        // reused row starts empty; footer rows need no cleanup.
        when (itemHolder) { is MoodViewHolder -> { itemHolder.listener = null; itemHolder.binding.destroy(itemHolder.binding.root.context) } }
    }

    private fun IconItemBinding.destroy(context: Context) {
        mViewModel?.release()
        setLifecycleOwner(null)
        if (!ContextUtils.isDestroyed(context)) Glide.with(context).clear(icon)
    }

}
