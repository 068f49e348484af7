/*
 * Holds one episode row built from a PlayerControlsBinding4 layout and relays every options
 * callback of the episode view model to the feed listener. This covers podcast and series taps,
 * shares, plays, download actions, intent results and retries. The factory creates the holder with
 * its lifecycle owner attached, and unbind reverses that wiring.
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
import app.databinding.PlayerControlsBinding4
import download.DownloadState
import logging.Logger
import app.queue.EpisodeViewModel
import util.isDestroyed

class PodcastViewHolder(
  val binding: PlayerControlsBinding4,
  var listener: FeedAdapterListener?
) : BaseViewHolder<EpisodeViewModel>(binding.root), EpisodeViewModel.OptionsListener {

  val view: View = binding.root

  /**
   * Teardown order: drop the listener so late callbacks go nowhere, release the view model, detach
   * the lifecycle owner so observers stop, then clear any Glide request on the artwork.
   */
  fun unbind() {
    listener = null
    binding.viewModel?.release()
    binding.lifecycleOwner = null
    val context = binding.root.context
    // Glide.with refuses a destroyed activity, so the clear only runs while the context is alive.
    if (!context.isDestroyed()) {
      Glide.with(context)
          .also { it.clear(binding.artwork) }
    }
  }

  override fun onPodcastClick(item: PodcastItem?) {
    Logger.debug(this,"onClick($item")
    // Null podcast items stop here, so the listener always gets a non-null item.
    item?.let { listener?.onPodcastClick(it) }
  }

  override fun onSeriesClick(item: SeriesItem) {
    listener?.onSeriesClick(item)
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
    // The intent is passed on unchanged; with no listener, it is discarded.
    listener?.onIntentResult(intent)
  }

  override fun onRetry() {
    listener?.onRetry()
  }

  object PodcastFactory {

    fun create(parent: ViewGroup,
               listener: FeedAdapterListener?,
               lifecycleOwner: LifecycleOwner?): PodcastViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      val binding = PlayerControlsBinding4.inflate(inflater, parent, false)
      // This lets LiveData-backed expressions in the layout refresh; a null owner leaves them
      // unobserved.
      binding.lifecycleOwner = lifecycleOwner
      return PodcastViewHolder(
          binding,
          listener)
    }

  }

  companion object {
    const val viewType = 0
  }
}
