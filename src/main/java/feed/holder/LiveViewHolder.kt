/*
 * Forwards live-item taps in a feed row to the adapter listener. As the live detail model's view,
 * it passes each item it is asked to show on to that listener.
 */
package feed.holder

import android.view.View
import base.BaseViewHolder
import com.bellavex.model.live.LiveItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.databinding.ImageHolderBinding
import logging.Logger
import app.queue.LiveDetailModel

class LiveViewHolder(
    private val binding: ImageHolderBinding,
    private var listener: FeedAdapterListener?) : BaseViewHolder<LiveDetailModel>(
    binding.root), LiveDetailModel.LiveDetailView {

  val view: View = binding.root

  override fun showLive(item: LiveItem) {
    Logger.debug(this, "onClick($item)")
    // Logging the listener reveals whether a tap was dropped because the holder has no listener.
    Logger.debug(this, "clickListener: $listener")
    listener?.onLiveClick(item)
  }

  companion object {
    const val viewType = 0
  }

}
