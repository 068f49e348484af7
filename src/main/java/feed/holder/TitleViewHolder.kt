/*
 * Relays the three header actions of a title row (notification, filter by date and sort) from the
 * filter view model to the feed listener, logging each one first.
 */
package feed.holder

import android.view.View
import base.BaseViewHolder
import com.bellavex.model.misc.TitleItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.databinding.ImageValueBinding
import logging.Logger
import app.queue.FilterViewModel

class TitleViewHolder(
    private val binding: ImageValueBinding,
    private var listener: FeedAdapterListener?) : BaseViewHolder<FilterViewModel>(
    binding.root), FilterViewModel.FilterViewModelListener {

  val view: View = binding.root

  override fun onNotificationClick(item: TitleItem) {
    Logger.debug(this, "onNotification()")
    // Each handler passes the same TitleItem on unchanged; with a null listener, the tap is only
    // logged.
    listener?.onNotificationClick(item)
  }

  override fun onFilterByDateClick(item: TitleItem) {
    Logger.debug(this, "onFilterByDate()")
    listener?.onFilterByDateClick(item)
  }

  override fun onFilterSortClick(item: TitleItem) {
    Logger.debug(this, "onFilterSort()")
    listener?.onFilterSortClick(item)
  }

  companion object {
    const val viewType = 0
  }
}
