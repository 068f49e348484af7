/*
 * Shows liked episodes in two stacked lists. The first list comes from the shared liked-items
 * episode LiveData. The second comes from the shared liked-because data, narrowed to podcast items
 * of type "podcast". onCreateView inflates the layout, gets a fragment-scoped
 * LikedEpisodesViewModel, hands it the repo LiveData and this fragment as listener, then builds
 * one PodcastListAdapter per list and observes each source. When the filter/sort sheet's dialog is
 * dismissed, onDismiss copies the filtering flag and re-emits the episode list, so the first list
 * is rebuilt.
 */
package com.bellavex.view.fragment.home.liked.episodes

import app.ui.list.PodcastListAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.like.likedbecause.LikedBecauseRepo
import com.bellavex.model.like.likeditems.LikedItemsRepo
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.view.fragment.home.podcasts.FilterSortDialog
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.HomeBinding
import episodes.LikedEpisodesViewModel
import logging.Logger

class LikedEpisodesFragment : BaseContentFragment()
    , LikedEpisodesViewModel.Callbacks
    , DialogInterface.OnDismissListener {

    lateinit var viewModel: LikedEpisodesViewModel

    lateinit var binding: HomeBinding

    var episodesAdapter: PodcastListAdapter? = null

    var episodesSecondAdapter: PodcastListAdapter? = null

    var filterSortSheet: FilterSortDialog? = null

    // Casts without a check, so it must only receive a LikedEpisodesViewModel; binding must
    // already be assigned, as onCreateView ensures before calling it.
    override fun bindViewModel(vm: ViewModel) {
        binding.setViewModel(vm as LikedEpisodesViewModel)
    }

    override fun showFilterSort(filterSortInfo: FilterSortInfo) {
        Logger.log(this, "onFilterSort()")
        // Each call makes a new sheet and keeps it in filterSortSheet so onDismiss can close and
        // drop it; the filter info is passed as a Serializable argument under the key
        // intent_filter_sort_info.
        filterSortSheet = FilterSortDialog()
        filterSortSheet?.arguments = Bundle().apply {
            putSerializable("intent_filter_sort_info", filterSortInfo)
        }
        filterSortSheet?.show(childFragmentManager, tag)
    }

    override fun onDismiss(di: DialogInterface) {
        // Copies the filter info's own filtering flag into the view model's filtering LiveData, so
        // that state follows the sheet's choice.
        viewModel.filtering.value = viewModel.filterSortInfo.isFiltering.value
        // Re-emit the current value so the list is filtered and sorted again
        viewModel.episodes.apply { value = value }
        // The ?. calls do nothing when no sheet is held.
        filterSortSheet?.dismiss()
        filterSortSheet = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_liked_episodes, container, false)
        // ViewModelProvider(this) keeps one view model per fragment across view recreation, while
        // the repo LiveData fields are reassigned on every onCreateView.
        viewModel = ViewModelProvider(this)[LikedEpisodesViewModel::class.java]
        viewModel.listener = this
        viewModel.episodes = LikedItemsRepo.episodes
        viewModel.because = LikedBecauseRepo.data
        (viewModel.listener as LikedEpisodesViewModel.Callbacks?)?.bindViewModel(viewModel)
        // Lets LiveData used in layout binding expressions update the views.
        binding.lifecycleOwner = this

        episodesAdapter = PodcastListAdapter(requireActivity() as AppCompatActivity, this, false, Player, DownloadManager, PodcastDownloadRepo.permissionRational, this)
        binding.rcyBecause.adapter = episodesAdapter
        binding.rcyBecause.layoutManager = LinearLayoutManager(requireActivity())
        // Bound to the view lifecycle, so updates stop when the view is destroyed; every emission,
        // including the re-emit from onDismiss, goes through getPodcastItems before replacing the
        // adapter's items.
        viewModel.episodes.observe(viewLifecycleOwner) { episodes: List<BaseItem> ->
            episodesAdapter?.setItems(viewModel.getPodcastItems(episodes))
        }

        episodesSecondAdapter = PodcastListAdapter(requireActivity() as AppCompatActivity, this, false, Player, DownloadManager, PodcastDownloadRepo.permissionRational, this)
        binding.rcyLatest.adapter = episodesSecondAdapter
        binding.rcyLatest.layoutManager = LinearLayoutManager(requireActivity())
        viewModel.because.observe(viewLifecycleOwner) { episodes: List<BaseItem> ->
            val podcastItems = episodes.filterIsInstance<PodcastItem>().filter { item -> item.type == "podcast" }
            episodesSecondAdapter?.setItems(podcastItems)
            viewModel.hasPodcasts.value = podcastItems.isNotEmpty()
        }

        bindBanner(binding.bannerContainer)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isInitialized check avoids touching binding if onCreateView never assigned it.
        if (this::binding.isInitialized) binding.rcyBecause.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
