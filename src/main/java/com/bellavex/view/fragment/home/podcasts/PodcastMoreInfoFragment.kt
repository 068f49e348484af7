/*
 * Shows the more-info screen for one podcast item, bound to a PodcastShareViewModel that calls
 * back into this fragment through the PodcastShareView methods. onAttach reads the item and its
 * list from the arguments bundle, and onCreateView depends on both being set, since it initialises
 * the view model with them and sends a page-view analytics event. Each of the details, download
 * and link callbacks opens a fragment or starts a download through the host activity and then
 * calls dismiss(). The subscription callback shows a dialog and leaves this screen open.
 */
package com.bellavex.view.fragment.home.podcasts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.startDownloadWithEvent
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.home.HomeActivity
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.view.fragment.home.podcasts.subscription.PodcastSubscriptionDialogFragment
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.player.Player
import com.renvolia.framework.download.DownloadManager
import app.databinding.TitleBinding as FragmentPodcastDialogBinding
import ui.podcast.BaseFragment
import download.DownloadState
import logging.Logger
import podcast.detail.PodcastShareViewModel

class PodcastMoreInfoFragment : BaseFragment(), PodcastShareViewModel.PodcastShareView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Inflated in onCreateView; bindViewModel writes into it, so that call must come after
     * inflation.
     */
    lateinit var binding: FragmentPodcastDialogBinding

    /**
     * Set only in onAttach when arguments exist; without them, the read in onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var podcastItem: PodcastItem
    private lateinit var podcastItemList: ArrayList<PodcastItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        Logger.debug(this, "onCreateView()")
        binding = DataBindingUtil.inflate<FragmentPodcastDialogBinding>(inflater, R.layout.fragment_podcast_dialog, container, false)
        // The listener is set before init so any callback the view model makes already reaches
        // this fragment.
        val viewModel = ViewModelProvider(this).get(PodcastShareViewModel::class.java).apply {
            listener = this@PodcastMoreInfoFragment
        }
        val podcast = podcastItem
        val podcasts = podcastItemList
        val player = Player
        @Suppress("UNCHECKED_CAST")
        viewModel.init(podcast, podcasts, player)
        // isPodcast picks the analytics event: true sends PODCAST_MORE_INFO_PAGE, false sends
        // PELNEFEN_MORE_INFO_PAGE, both filled from the view model's item.
        if (podcast.isPodcast) {
            val podcastMoreInfoPage = Analytics.createEvent(BellaVexAnalytics.Event.PODCAST_MORE_INFO_PAGE, null)
            BellaVexAnalytics.addPodcastValuesForEvent(podcastMoreInfoPage, viewModel.podcastItem)
            Analytics.sendEvent(podcastMoreInfoPage)
        } else {
            val pelneFenMoreInfoPage = Analytics.createEvent(BellaVexAnalytics.Event.PELNEFEN_MORE_INFO_PAGE, null)
            BellaVexAnalytics.addPodcastValuesForEvent(pelneFenMoreInfoPage, viewModel.podcastItem)
            Analytics.sendEvent(pelneFenMoreInfoPage)
        }
        // The listener is this fragment, so this call ends in bindViewModel, which attaches the
        // view model to the inflated layout.
        viewModel.listener?.bindViewModel(viewModel)
        // Lets LiveData-backed expressions in the layout update while this fragment's lifecycle is
        // active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // The keys match the ones showDetails writes, and a missing key makes the non-null
            // cast throw.
            podcastItem = it.getSerializable("intent_podcast") as PodcastItem
            podcastItemList = it.getSerializable("intent_podcast_list") as ArrayList<PodcastItem>
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showDetails(pod: PodcastItem) {
        activity?.also {
            if (it is BaseActivity) {
                // Only a BaseActivity host gets the detail page; with any other host nothing
                // opens, but dismiss() still runs.
                it.addFragmentOnTop(PodcastDetailFragment().apply {
                    val args = Bundle()
                    val podcast = pod
                    val podcasts = this@PodcastMoreInfoFragment.podcastItemList
                    args.putSerializable("intent_podcast", podcast)
                    // Wrapping the list in a new ArrayList gives the detail fragment its own list
                    // object, separate from this one's.
                    args.putSerializable("intent_podcast_list", ArrayList(podcasts))
                    arguments = args
                })
            }
        }
        dismiss()
    }

    override fun showDownload(state: DownloadState?) {
        // A null state returns early, so no download starts and this screen stays open.
        if (state == null) return
        DownloadManager.startDownloadWithEvent(state, activity)
        dismiss()
    }

    override fun showLink(item: PodcastItem) {
        activity?.also {
            when (it) {
                is BaseActivity -> {
                    it.addFragmentOnTop(SeriesDetailFragment().apply {
                        val args = Bundle()
                        // A null seriesId is sent as -1.
                        val series = item.seriesId ?: -1
                        args.putInt("intent_series", series)
                        arguments = args
                    })
                }
            }
        }
        dismiss()
    }

    override fun showSubscriptionDialog(item: SeriesItem?) {
        activity?.also {
            // The dialog opens only on a HomeActivity; this screen is not dismissed afterwards.
            if (it is HomeActivity) {
                PodcastSubscriptionDialogFragment().apply {
                    val args = Bundle()
                    val series = item
                    val podcast = this@PodcastMoreInfoFragment.podcastItem
                    args.putSerializable("intent_series", series)
                    args.putSerializable("intent_podcast", podcast)
                    arguments = args
                }.run { show(it.supportFragmentManager, tag) }
            }
        }
    }

    override fun bindViewModel(viewModel: ViewModel) {
        @Suppress("UNCHECKED_CAST")
        val podcastShareViewModel = viewModel as PodcastShareViewModel
        binding.setViewModel(podcastShareViewModel)
    }
}
