/*
 * Holds one episode row built from a PlayerControlsBinding9 layout. The factory inflates the
 * layout, gives the binding a lifecycle owner and wraps it in the holder. The holder then
 * implements the episode view model's options listener, passing podcast clicks, shares, plays and
 * download actions to the feed listener. unbind undoes this setup.
 */
package feed.holder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.databinding.PlayerControlsBinding9
import download.DownloadState
import logging.Logger
import app.queue.EpisodeViewModel
import util.isDestroyed

class PelneFenViewHolder(
    val binding: PlayerControlsBinding9,
    var listener: FeedAdapterListener?
    ) : BaseViewHolder<EpisodeViewModel>(
    binding.root), EpisodeViewModel.OptionsListener {

  val view: View = binding.root

  /**
   * The listener is cleared first, so any callback during teardown is dropped. Then the view model
   * is released, the lifecycle owner is detached so the binding stops observing, and the artwork
   * load is cleared last.
   */
  fun unbind() {
    listener = null
    binding.viewModel?.release()
    binding.lifecycleOwner = null
    val context = binding.root.context
    // Glide.with throws for a destroyed activity, so the clear is skipped then.
    if (!context.isDestroyed()) {
      Glide.with(context)
          .also { it.clear(binding.artwork) }
    }
  }

  override fun onPodcastClick(item: PodcastItem?) {
    Logger.debug(this,"onClick($item")
    // A null item is ignored, so the listener only receives a non-null PodcastItem; share and play
    // follow the same rule.
    item?.let { listener?.onPodcastClick(it) }
  }

  override fun onSeriesClick(item: SeriesItem) {
  }

  override fun onPodcastShare(item: PodcastItem?) {
    item?.let { listener?.onPodcastShare(it) }
  }

  override fun onActionClick(state: DownloadState) {
    listener?.onActionClick(state)
  }

  override fun onPodcastPlay(item: PodcastItem?) {
    item?.let { listener?.onPodcastPlay(it) }
  }

  override fun onIntentResult(intent: Intent) {
  }

  override fun onRetry() {

  }

  object PelneFenFactory {

    fun create(parent: ViewGroup,
               listener: FeedAdapterListener?,
               lifecycleOwner: LifecycleOwner?): PelneFenViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      val binding = PlayerControlsBinding9.inflate(inflater, parent, false)
      // LiveData in the layout updates only while an owner is set; a null owner is stored as
      // given.
      binding.lifecycleOwner = lifecycleOwner
      return PelneFenViewHolder(
          binding,
          listener)
    }

  }

  companion object {
    const val viewType = 0
  }
}
