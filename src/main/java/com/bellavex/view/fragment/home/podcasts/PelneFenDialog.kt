/*
 * Small fragment that offers two actions for one podcast: opening its detail page or downloading
 * it. onAttach takes the podcast and its list from the arguments, and onCreateView passes them
 * with the Player to a PodcastDownloadViewModel. The view model reports the user's choice through
 * showDetails or showDownload, and both of those close this fragment. Downloads follow the
 * Wi-Fi-only setting, and an analytics event is logged when the item is a podcast.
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
import ui.podcast.BaseFragment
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
import app.databinding.TitleItemBinding
import download.DownloadState
import logging.Logger
import podcast.detail.PodcastDownloadViewModel

class PelneFenDialog : BaseFragment(), PodcastDownloadViewModel.PodcastDownloadView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: TitleItemBinding

    private lateinit var podcastItemList: ArrayList<PodcastItem>
    private lateinit var podcastItem: PodcastItem

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(this, "onCreateView()")
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_listen_back_dialog, container, false)

        // Instantiate view model & pass podcast item
        val podcastDownloadViewModel: PodcastDownloadViewModel =
            ViewModelProvider(this).get(PodcastDownloadViewModel::class.java)
        // The listener is set before init so that any callback made during init reaches this
        // fragment.
        podcastDownloadViewModel.listener = this
        val player = Player
        podcastDownloadViewModel.init(
            podcastItem,
            podcastItemList,
            player
        )

        // Binding
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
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

    /**
     * Callbacks
     */
    override fun bindViewModel(viewModel: ViewModel) {
        // Gives the layout its view model; the cast expects the PodcastDownloadViewModel created
        // in onCreateView.
        binding.setViewModel(viewModel as PodcastDownloadViewModel)
    }

    override fun showDetails(podcastItem: PodcastItem) {
        (activity as? BaseActivity)?.let {
            val podcastDetailFragment = PodcastDetailFragment()
            // The detail fragment gets the same two keys this fragment reads, so its own onAttach
            // can read them the same way.
            podcastDetailFragment.arguments = Bundle().apply {
                putSerializable("intent_podcast", podcastItem)
                // A new ArrayList copy of the list goes into the bundle, not the field itself.
                putSerializable("intent_podcast_list", ArrayList<PodcastItem>(podcastItemList))
            }
            // The detail page is pushed only when the host is a BaseActivity; dismiss below runs
            // either way.
            it.addFragmentOnTop(podcastDetailFragment)
        }

        dismiss()
    }

    override fun showDownload(downloadState: DownloadState?) {
        // A null state returns before dismiss, so the fragment stays open.
        if (downloadState == null) return
        val baseActivity: Activity? = activity
        // && binds tighter than ||, so the download starts unless Wi-Fi-only is on and there is no
        // Wi-Fi or Ethernet. For example, with the setting false or preferences missing, it
        // downloads; with the setting true on Wi-Fi, it downloads; with the setting true on mobile
        // data or with no activity, the snackbar is shown.
        if (AppInstance.instance?.preferences?.getBoolean(
                "SettingsWifiOnly",
                false
            ) != true || baseActivity != null && NetworkUtils.isWifiOrEthernet(baseActivity)
        ) {
            val downloadItem = downloadState.item
            // Only podcast items are tracked, but the download below starts for any item type.
            if (downloadItem is PodcastItem) {
                // Podcast - track "Download Podcast"
                val downloadPodcastEvent: AIMAnalyticEvent =
                    Analytics.createEvent(BellaVexAnalytics.Event.DOWNLOAD_CONTENT, null)
                BellaVexAnalytics.addPodcastValuesForEvent(downloadPodcastEvent, downloadItem)
                Analytics.track(downloadPodcastEvent)
            }
            DownloadManager.startDownload(downloadState, baseActivity)
        } else {
            var viewGroup: ViewGroup? = null
            // With no activity there is no content view, so no snackbar is shown.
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

        // Reached from both branches, so the fragment closes whether the download started or the
        // snackbar was shown.
        dismiss()
    }

}
