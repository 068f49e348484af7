/*
 * Detail page for one podcast, pushed on top of the activity's fragment stack. onAttach reads the
 * podcast and its list from the arguments, and onCreateView passes them with the Player to a
 * PodcastLikeViewModel. The view model calls back to bind itself, start a download, open the
 * more-info sheet or close the page. Starting a download leaves the page open. Closing it removes
 * the top fragment from BaseActivity.
 */
package com.bellavex.view.fragment.home.podcasts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseDetailFragment
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.DownloadSnackbarCallback
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.view.activity.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import com.renvolia.framework.utils.connectivity.NetworkUtils
import app.databinding.PlayerControlsBinding6
import download.DownloadState
import logging.Logger
import podcast.detail.PodcastLikeViewModel

class PodcastDetailFragment : BaseDetailFragment(), PodcastLikeViewModel.PodcastLikeView {

    private lateinit var binding: PlayerControlsBinding6

    private lateinit var podcastItemList: ArrayList<PodcastItem>
    private lateinit var podcastItem: PodcastItem

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(this, "onCreateView()")
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_detail, container, false)

        // Instantiate view model & pass podcast item
        val podcastLikeViewModel: PodcastLikeViewModel =
            ViewModelProvider(this).get(PodcastLikeViewModel::class.java)
        // The listener is set before init so that any callback made during init reaches this
        // fragment.
        podcastLikeViewModel.listener = this
        val player = Player
        podcastLikeViewModel.init(
            podcastItem,
            podcastItemList,
            player
        )

        // Binding
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // Both keys must be present before onCreateView; otherwise these lateinit fields stay
            // unset and reading them throws.
            podcastItem = it.getSerializable("intent_podcast") as PodcastItem
            podcastItemList = it.getSerializable("intent_podcast_list") as ArrayList<PodcastItem>
        }
    }

    override fun bindViewModel(viewModel: ViewModel) {
        binding.viewModel = viewModel as PodcastLikeViewModel
    }

    /**
     * Closing pops the activity's top fragment rather than dismissing a dialog; under a host that
     * is not a BaseActivity, it only logs.
     */
    override fun dismiss() {
        Logger.log(this, "onClose()")
        (activity as? BaseActivity)?.let {
            it.removeFragmentOnTop()
        }
    }

    override fun showDownload(downloadState: DownloadState?) {
        // A null state does nothing, not even logging.
        if (downloadState == null) return
        Logger.log(this, "startDownload()")
        val baseActivity: Activity? = activity
        // && binds tighter than ||, so the download starts unless Wi-Fi-only is on and there is no
        // Wi-Fi or Ethernet. For example, with the setting false, it downloads; with it true on
        // Wi-Fi, it downloads; with it true on mobile data, the snackbar is shown.
        if (AppInstance.instance?.preferences?.getBoolean("SettingsWifiOnly", false) != true ||
            baseActivity != null && NetworkUtils.isWifiOrEthernet(baseActivity)) {
            val downloadItem = downloadState.item
            // Only podcast items are tracked, but the download below starts for any item type.
            if (downloadItem is PodcastItem) {
                // Podcast - track "Download Podcast"
                val downloadPodcastEvent: AIMAnalyticEvent =
                    Analytics.createEvent(BellaVexAnalytics.Event.DOWNLOAD_CONTENT, null)
                BellaVexAnalytics.addPodcastValuesForEvent(downloadPodcastEvent, downloadItem)
                Analytics.track(downloadPodcastEvent)
            }
            // When the setting is off, this branch runs even with no activity, and a null
            // baseActivity is passed on as is.
            DownloadManager.startDownload(downloadState, baseActivity)
        } else {
            var viewGroup: ViewGroup? = null
            baseActivity?.let {
                viewGroup = it.findViewById(android.R.id.content)
            }
            viewGroup?.let {
                val snackbar: Snackbar = Snackbar.make(it, "Downloads need a Wi-Fi connection", Snackbar.LENGTH_LONG)
                val snackbarTextView: TextView? =
                    snackbar.view.findViewById(R.id.snackbar_text)
                // Lets the message wrap over several lines instead of being cut to one.
                snackbarTextView?.isSingleLine = false
                snackbar.addCallback(DownloadSnackbarCallback(snackbar))
                snackbar.show()
            }
        }
    }

    override fun showDelete(downloadItem: PodcastItem) {
        // The more-info sheet gets this page's own podcastItem field and an empty list under the
        // usual keys. It is hosted by childFragmentManager, so it belongs to this fragment rather
        // than to the activity.
        val podcastMoreInfoFragment = PodcastMoreInfoFragment()
        podcastMoreInfoFragment.arguments = Bundle().apply {
            putSerializable("intent_podcast", podcastItem)
            putSerializable("intent_podcast_list", ArrayList<PodcastItem>())
        }
        podcastMoreInfoFragment.show(childFragmentManager, podcastMoreInfoFragment.tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
