package com.bellavex.view.activity.player

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import casticons.AddColourUtils
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.queue.QueueManager
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.startDownloadWithEvent
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.queue.QueueActivity
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.PlayerBaseBinding as ActivityPlayerBinding
import app.ui.dialog.InfoDialog as InfoDialogFrag
import app.ui.dialog.ContactDialog as ShowDetailsDialogFrag
import download.DownloadState
import logging.Logger
import player.PlayerViewModel

/**
 * Activity to play items with
 */
class PlayerActivity : BaseActivity(), PlayerViewModel.ViewListener {

    /** View model for this activity */
    lateinit var viewModel: PlayerViewModel

    /** Data binding variable for updating view */
    lateinit var binding: ActivityPlayerBinding

    /**
     * Called when the activity is starting.
     * @param savedInstanceState [Bundle] If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in #onSaveInstanceState. Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Make sure we have everything setup so that things wont crash
        if (shouldAbortCreate()) {
            return
        }

        // View & Model
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player, null)
        viewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        viewModel.setViewListener(this)
        viewModel.init(Player, DownloadManager, PodcastDownloadRepo.permissionRational)

        binding.lifecycleOwner = this

        // A TextView marquee only scrolls while the view is selected, so this keeps a long title
        // moving.
        binding.txtTitle.isSelected = true

        // Play the next queued item when the queue changes and nothing is playing: the player's service is up and
        // stopped (an episode still connecting to it, buffering or paused is playing)
        QueueManager.queuePageItems.observe(this) { items ->
            if (Player.hasNext() && Player.playerService != null && Player.playbackState == AIMPlayerEvent.PlaybackState.STOPPED) {
                // Runs on every queue change while the lifecycle is active. The state check stops
                // a playing item from being interrupted.
                Player.skipForward(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** @InheritDoc */
    override fun bindViewModel(viewModel: ViewModel) {
        binding.setViewModel(viewModel as PlayerViewModel)
    }

    /** @InheritDoc */
    override fun bindMediaRouteButton() {
        // Null when the layout has no route button; the cast setup is then skipped.
        val button: ThemeableMediaRouteButton? = binding.mediaRouterButton
        if (button != null) {
            button.setRemoteIndicatorDrawable(button.context?.let {
                    context -> AddColourUtils.getChromecastIcon(context)
            })
            Player.config.stateTracker.setRouteButton(button)
            // Refreshing after the button is registered makes it show the current cast state at
            // once.
            Player.config.stateTracker.refresh()
            button.jumpDrawablesToCurrentState()
        }
    }

    /** @InheritDoc */
    override fun startDownload2(dlVm: DownloadState) {
        Logger.log(this, "startDownload()")
        // Starts the download and tracks it
        DownloadManager.startDownloadWithEvent(dlVm, this)
    }


    /** @InheritDoc */
    override fun finish() {
        super.finish()
        // Set after finish so the slide-down exit replaces the default animation. close() goes
        // through here too.
        overridePendingTransition(R.anim.none, R.anim.slide_down)
    }


    /** @InheritDoc */
    override fun showInfo() {
        Logger.log(this, "info()")
        // Show popup showing stuff
        val b = InfoDialogFrag()
        val fm = supportFragmentManager
        b.show(fm, b.getTag())
    }

    /** @InheritDoc */
    override fun openQueue() {
        // Show the queue
        val i = Intent(this, QueueActivity::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.slide_up, R.anim.none)
    }

    /** @InheritDoc */
    override fun showShowDetails(show: ShowItem) {
        val b = ShowDetailsDialogFrag()
        val args = Bundle()
        // ShowItem must be Serializable for putSerializable. The dialog gets the show under this
        // key.
        args.putSerializable("intent_show", show)
        b.arguments = args
        val fragmentManager = supportFragmentManager
        b.show(fragmentManager, b.getTag())
    }

    override fun close() = finish()

    override fun showSeries(series: com.bellavex.model.series.SeriesItem?) {
        // A null series shows no dialog.
        series?.let { showSubscriptionDialog(it) }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
