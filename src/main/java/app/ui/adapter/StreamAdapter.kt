/*
 * Shows StreamItem entries in a RecyclerView as data-bound image rows, with a footer row for a
 * null entry. StreamDiffCallback decides which rows change on each submitted list. Each bind
 * creates a new StreamPlayerModel wired to the shared Player object, binds its playback state to
 * the stream and hands it to the binding. Recycling releases that model, detaches the lifecycle
 * owner and clears the image load.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageBinding
import app.queue.StreamPlayerModel
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.player.Player
import header.HeaderViewModel
import logging.Logger
import utils.ContextUtils
import base.BaseViewHolder
import app.base.BaseViewModel

class StreamAdapter(
        private var lifecycleOwner: LifecycleOwner,
        private val listener: HeaderViewModel) :
        ListAdapter<StreamItem, RecyclerView.ViewHolder>(StreamDiffCallback()) {

    init { Logger.createScope(kotlinx.coroutines.h0_2.a) }

    private val itemType = 1

    /**
     * A null entry yields type 0, the footer; every other entry yields type 1.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) == null) 0 else itemType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Footer holders match no branch below and are left unbound.
        if (itemCount == 0) return

        when (holder) {

            is StreamViewHolder -> { holder.bind(getItem(position) as StreamItem) }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =

            when (viewType) {

                itemType -> StreamViewHolder(ImageBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(lifecycleOwner) }, listener)

                0 -> FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_footer, parent, false))

                else -> throw ClassCastException("Unknown viewType $viewType")

            }

    class StreamViewHolder(val binding: ImageBinding, listener: StreamListener)
        : BaseViewHolder<StreamPlayerModel>(binding.root), BaseViewModel.ViewModelListener<StreamPlayerModel> {

        val view: View = binding.root

        companion object {
            private const val viewTypeStream = 0
        }

        fun bind(item: StreamItem) {
            val model = StreamPlayerModel().apply {
                player = Player
                // Playback takes the stream, the player and the model's own live and on-demand
                // time formatters; the second argument is passed as null.
                playback.bind(item, null, player, playback.liveTimeFormatter, playback.odTimeFormatter)
                stream = item
                title.value = item.theImageUrl
                // Points the model back at this holder, which implements the model's listener
                // interface.
                view = this@StreamViewHolder
            }
            binding.apply { setViewModel(model); executePendingBindings() }
        }

    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) { companion object { private const val footerType = 0 } }

    /**
     * Only stream rows hold a model and an image load to release, so footers need no cleanup.
     */
    override fun onViewRecycled(itemHolder: RecyclerView.ViewHolder) { when (itemHolder) { is StreamViewHolder -> { itemHolder.binding.destroy(itemHolder.binding.root.context) } } }

    private fun ImageBinding.destroy(context: Context) {
        mViewModel?.release()
        setLifecycleOwner(null)
        // The image load is cancelled only while the context is not destroyed; otherwise Glide is
        // not called at all.
        if (!ContextUtils.isDestroyed(context)) Glide.with(context).clear(imageView)
    }

}
