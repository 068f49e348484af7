/*
 * Shows a LiveItem from the fragment arguments in a YouTube player view, or hides the player when
 * the item has no video id. onAttach reads the item. onCreateView then inflates the binding, fills
 * a LiveItemVM with the item and a start time, and attaches a player listener. That listener keeps
 * the latest second and duration and sends start and stop analytics through the view model. The
 * player view follows the fragment lifecycle and is released in onDestroyView. onClose turns
 * landscape back to portrait and asks a BaseActivity to remove the top fragment.
 */
package ui.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.LiveVideoBindingBase
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.live.LiveItem
import com.bellavex.view.activity.base.BaseActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import logging.Logger
import video.LiveItemVM
import video.LiveItemVM.LiveItemListener

class LiveVideoFragment : BaseContentFragment(), LiveItemListener {
    lateinit var binding: LiveVideoBindingBase
    lateinit var viewModel: LiveItemVM
    /**
     * Set only when arguments exist; onCreateView reads it, so without arguments it throws there,
     * and a missing "intent_live" entry makes the cast fail.
     */
    lateinit var item: LiveItem

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the binding created in onCreateView, which is still held after super returns.
        binding.playerView.release()
    }

    override fun bindViewModel(vm: ViewModel) {
        // Reached from onCreateView through the view model's listener; any view model other than a
        // LiveItemVM fails the cast.
        binding.setViewModel(vm as LiveItemVM)
    }

    override fun onClose() {
        Logger.debug(this, "onClose()")
        val activity = this.activity
        activity?.let {
            // Only a landscape request is changed; any other orientation is left as it is.
            if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // In any other activity, onClose only logs and adjusts the orientation.
            if (it is BaseActivity) {
                it.removeFragmentOnTop()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            item = it.getSerializable("intent_live") as LiveItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        Logger.debug(this, "onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_live, container, false, null)
        // The view model is scoped to this fragment, so it can outlive a view; liveItem and
        // startTime are overwritten on each onCreateView.
        viewModel = ViewModelProvider(this).get(LiveItemVM::class.java)
        viewModel.listener = this
        Logger.debug(viewModel, "init($item)")
        viewModel.liveItem = item
        viewModel.startTime = System.currentTimeMillis()
        (viewModel.listener as LiveItemListener?)?.bindViewModel(viewModel)
        binding.lifecycleOwner = this
        val videoId = item.getVideoId()
        if (videoId != null) {
            lifecycle.addObserver(binding.playerView)
            binding.playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                // Both are whole seconds cut down by toInt (12.9 becomes 12) and stay 0 until the
                // player reports them; they go out with each start or stop event.
                var currentSecond = 0
                var duration = 0

                override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                    super.onVideoId(youTubePlayer, videoId)
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    super.onError(youTubePlayer, error)
                }

                override fun onPlaybackRateChange(
                    youTubePlayer: YouTubePlayer,
                    playbackRate: PlayerConstants.PlaybackRate
                ) {
                    super.onPlaybackRateChange(youTubePlayer, playbackRate)
                }

                override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                    this.duration = duration.toInt()
                }

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // The library's loadOrCueVideo plays from 0 seconds when the lifecycle is
                    // resumed and otherwise only cues the video.
                    youTubePlayer.loadOrCueVideo(
                        lifecycle,
                        videoId,
                        0.0f
                    )
                }

                override fun onPlaybackQualityChange(
                    youTubePlayer: YouTubePlayer,
                    playbackQuality: PlayerConstants.PlaybackQuality
                ) {
                    super.onPlaybackQualityChange(youTubePlayer, playbackQuality)
                }

                override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, second: Float) {
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    currentSecond = second.toInt()
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    super.onStateChange(youTubePlayer, state)
                    // state ordinal 3 starts and 2 stops the live video tracking
                    when (state.ordinal) {
                        // Both events carry the last recorded second and duration; ordinals other
                        // than 2 and 3 send nothing.
                        2 -> viewModel.trackEvent(BellaVexAnalytics.Event.LIVE_VIDEO_STOP, currentSecond, duration)
                        3 -> viewModel.trackEvent(
                            BellaVexAnalytics.Event.LIVE_VIDEO_START,
                            currentSecond,
                            duration
                        )
                    }
                }

                override fun onApiChange(youTubePlayer: YouTubePlayer) {
                }
            })
            // Fullscreen changes are passed to LiveVideoFullScreenListener, which is given this
            // fragment.
            binding.playerView.addFullscreenListener(LiveVideoFullScreenListener(this))
        } else {
            // With no video id, no observer or listeners are attached, and the view is hidden.
            binding.playerView.visibility = View.GONE
        }
        return binding.root
    }
}
