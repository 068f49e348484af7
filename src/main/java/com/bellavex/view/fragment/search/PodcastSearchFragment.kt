/*
 * Shows podcast search results passed in through the fragment arguments and records the podcasts
 * the user clicks or toggles playback on. onAttach reads the list from "intent_podcast_list",
 * which SearchFragment fills when its button of type 0 is pressed. onCreateView feeds the list to
 * a PodcastListViewModel and to a FeedAdapter under a title row. Item callbacks routed here from
 * the view model end in SearchRepo.addRecentResult, and onDestroyView detaches the adapter.
 */
package com.bellavex.view.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseContentFragment
import browse.PodcastListViewModel
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.search.SearchRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.feed.FeedAdapter
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.ListItemBinding2
import logging.Logger

class PodcastSearchFragment : BaseContentFragment(), PodcastListViewModel.PodcastListView {

    private lateinit var binding : ListItemBinding2
    lateinit var viewModel : PodcastListViewModel

    private lateinit var podcastItemList: ArrayList<PodcastItem>

    private var feedAdapter: FeedAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments the list stays uninitialized and onCreateView throws when it reads it.
        // A missing key fails the non-null cast here.
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            podcastItemList = it.getSerializable("intent_podcast_list") as ArrayList<PodcastItem>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.log(this,"onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_podcasts, container, false)
        // Setting the listener before init means the view model can already reach this fragment
        // while it initializes with the podcasts.
        viewModel = ViewModelProvider(this).get(PodcastListViewModel::class.java).apply {
            this.listener = this@PodcastSearchFragment
            init(podcastItemList)
        }

        binding.lifecycleOwner = this
        feedAdapter = FeedAdapter(this, viewModel, Player, DownloadManager, PodcastDownloadRepo.permissionRational)
        binding.recyclerView.adapter = feedAdapter

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        feedAdapter?.addAndSubmitList(podcastItemList,TitleItem(getString(R.string.podcasts_podcast_episodes)))

        return binding.root
    }

    override fun bindViewModel(vm: PodcastListViewModel) {
        (binding as? ListItemBinding2?)?.viewModel = vm
    }

    override fun onClose() {
        Logger.log(this,"onClose()")
        (activity as? BaseActivity)?.removeFragmentOnTop()
    }

    /**
     * Runs the inherited click handling first, then adds the podcast to SearchRepo's recent
     * results.
     */
    override fun onPodcastClick(podcastItem: PodcastItem) {
        super.onPodcastClick(podcastItem)
        Logger.log(this,"onOpenPlayer(}")

        SearchRepo.addRecentResult(podcastItem)
    }

    /**
     * Records the podcast as a recent result; the inherited handler is not called on this path.
     */
    override fun onPlaybackToggle(podcastItem: PodcastItem) {
        Logger.log(this,"onPlaybackToggle(}")
        SearchRepo.addRecentResult(podcastItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skips cleanup if the binding was never inflated. Otherwise it clears the adapter's
        // lifecycle owner and detaches the adapter from the RecyclerView so neither keeps the old
        // view.
        if (::binding.isInitialized) {
            binding.let {
                feedAdapter?.lifecycleOwner = null
                it.recyclerView.adapter = null
            }
        }
    }


}
