/*
 * Routes event taps in a feed row to the adapter listener: as the event detail model's view, it
 * forwards each item it is asked to show.
 */
package feed.holder

import android.view.View
import base.BaseViewHolder
import com.bellavex.model.events.EventItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.databinding.TwoIconItemBaseBinding
import logging.Logger
import app.queue.EventDetailModel

class EventViewHolder(
    private val binding: TwoIconItemBaseBinding,
    private var listener: FeedAdapterListener?): BaseViewHolder<EventDetailModel>(
    binding.root), EventDetailModel.EventDetailView {

  val view: View = binding.root

  override fun showEvent(item: EventItem) {
    Logger.debug(this, "onClick($item)")
    // When no listener was passed, the tap is only logged and goes nowhere.
    listener?.onEventClick(item)
  }

  companion object {
    const val viewType = 0
  }

}
