/*
 * Shows the playback queue and lets the user reorder, swipe and bulk-remove its items. onCreate
 * binds an ItemViewModel whose header comes from the player's current service, sets up a vertical
 * RecyclerView with QueueAdapter and a swipe/drag ItemTouchHelper, and observes QueueManager's
 * page items and the view model's edit-mode flag. Removal runs through onRemoveSelected, which
 * leaves edit mode, removes the selected items, refreshes the queue and slides the remove button
 * away. Tapping an item opens one of two dialogs depending on whether it is a podcast.
 */
package com.bellavex.view.activity.queue

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.queue.QueueManager
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.fragment.home.podcasts.PelneFenDialog
import com.bellavex.view.fragment.home.podcasts.PodcastMoreInfoFragment
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.mvvvm.view.AimButton
import com.renvolia.framework.player.Player
import app.databinding.ItemsBinding2 as ItemsBinding
import editobservers.EditModeObserver
import logging.Logger
import queue.adapter.QueueAdapter
import queue.adapter.SwipeDragCallback
import queuemodel.ItemViewModel
import queueobservers.QueueObserver

class QueueActivity : BaseActivity(), ItemViewModel.ItemNavigator {

    // PROPERTIES
    companion object {
        const val initialValue = 0
    }

    /**
     * adapter, binding and viewModel are all assigned in onCreate and stay unset if creation is
     * aborted.
     */
    lateinit var adapter: QueueAdapter
    lateinit var binding: ItemsBinding
    lateinit var viewModel: ItemViewModel


    // Overrides // ItemNavigator
    override fun bindViewModel(viewModel: ViewModel) {
        // A null view model is accepted and clears the binding's view model.
        binding.viewModel = (viewModel as ItemViewModel?)
    }


    // Overrides // BaseActivity
    override fun finish() {
        super.finish()
        // Plays a slide-down exit with no animation on the incoming screen.
        overridePendingTransition(R.anim.none, R.anim.slide_down)
    }


    override fun onPodcastClick(podcastItem: PodcastItem, podcasts: List<PodcastItem?>?) {
        // Podcasts open PodcastMoreInfoFragment, other items open PelneFenDialog; both receive the
        // same two arguments.
        if (podcastItem.isPodcast) {
            val podcastMoreInfoFragment = PodcastMoreInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_podcast", podcastItem)
            // A null list becomes empty; a non-ArrayList list makes the cast throw. The items are
            // copied into a new ArrayList for the bundle.
            bundle.putSerializable("intent_podcast_list", ArrayList<PodcastItem?>((podcasts as ArrayList<PodcastItem?>?) ?: emptyList()))
            podcastMoreInfoFragment.arguments = bundle
            podcastMoreInfoFragment.show(supportFragmentManager, podcastMoreInfoFragment.tag)
        } else {
            val pelneFenDialog = PelneFenDialog()
            val bundle = Bundle()
            bundle.putSerializable("intent_podcast", podcastItem)
            bundle.putSerializable("intent_podcast_list", ArrayList<PodcastItem?>((podcasts as ArrayList<PodcastItem?>?) ?: emptyList()))
            pelneFenDialog.arguments = bundle
            pelneFenDialog.show(supportFragmentManager, pelneFenDialog.tag)
        }
    }


    // Overrides // ItemNavigator (ItemViewModel)
    override fun onRemoveSelected() {
        Logger.log(this, "onRemoveSelected()")
        viewModel.editMode.l(false)
        QueueManager.removeSelected()
        // Recomputing the page items pushes the shortened queue to the QueueObserver.
        QueueManager.updateQueuePageItems()
        hideRemoveFromQueueButton()
    }


    /**
     * Slides the remove button out of view and hides it, or hides it straight away if not visible
     */
    fun hideRemoveFromQueueButton() {
        Logger.log(this, "hideRemoveFromQueueButton()")
        val button: AimButton = binding.button
        if (button.visibility == View.VISIBLE) {
            // Moves the button down by its own height over 500 ms; a 144 px button travels 144 px.
            val animate = TranslateAnimation(0f, 0f, 0f, button.height.toFloat())
            animate.duration = 500
            animate.setAnimationListener(HideOnAnimationEnd(button))
            button.startAnimation(animate)
        } else {
            // Invisible or already gone buttons are set to GONE without animating.
            button.visibility = View.GONE
        }
    }

    // Overrides // BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (shouldAbortCreate()) return

        // Bind to layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_queue, null)

        // Get the view model
        val v = ViewModelProvider(this).get(ItemViewModel::class.java)
        viewModel = v
        v.navigator = this

        // Set the view model
        val player = Player
        // The screen always opens outside edit mode.
        v.editMode.l(false)
        val item = Player.currentService
        val header = v.header
        // With no current service the header gets empty strings instead of nulls.
        val title = item?.title ?: ""
        val description = item?.description ?: ""
        val imageUrl = item?.imageUrl ?: ""
        header.update(title, description, imageUrl, player = player)

        // Bind the view model to the layout
        v.navigator?.bindViewModel(v)
        binding.lifecycleOwner = this

        // Get the download configuration
        val downloadConfiguration = DownloadManager
        val permissionRationale = PodcastDownloadRepo.permissionRational

        // Setup the recycler view
        adapter = QueueAdapter(this, v, player, downloadConfiguration,  permissionRationale, v.editMode)
        binding.recyclerView.setAdapter(adapter)

        // Setup the layout manager
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)

        // Setup the swipe and drag touch helper
        val swipeDragCallback = SwipeDragCallback(adapter)
        // Swipe and drag gestures are routed to the adapter through this callback.
        ItemTouchHelper(swipeDragCallback).attachToRecyclerView(binding.recyclerView)

        // Subscribe to queue and edit mode updates
        val queueManager = QueueManager

        // The observer is registered before the refresh so the freshly computed items reach the
        // list.
        queueManager.queuePageItems.observe(this, QueueObserver(this))
        queueManager.updateQueuePageItems()
        v.editMode.observe(this, EditModeObserver(this))
    }


    class HideOnAnimationEnd(private val button: AimButton) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        /**
         * GONE is applied only when the slide ends, so the button stays in layout during the
         * animation.
         */
        override fun onAnimationEnd(animation: Animation) {
            button.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }


    /**
     * Only delegates to the base class; no extra cleanup happens here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
