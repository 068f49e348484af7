/*
 * Shows liked listen-back items in two stacked lists. The first list comes from the view model's
 * own items LiveData. The second comes from the shared liked-because data, narrowed to podcast
 * items of type "listen_back". onCreateView inflates the layout, gets a fragment-scoped
 * FilterViewModel, gives it the repo data and this fragment as listener, then builds one
 * PodcastListAdapter per list and observes each source. When the filter/sort sheet's dialog is
 * dismissed, onDismiss copies the filtering flag and re-emits the items, so the first list is
 * rebuilt.
 */
package com.bellavex.view.fragment.home.liked.pelnefen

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
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.view.fragment.home.podcasts.FilterSortDialog
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.TabbedListBinding
import likedlistenback.FilterViewModel
import logging.Logger

class LikedPelneFenFragment : BaseContentFragment ()
    , FilterViewModel.FilterCallbacks
    , DialogInterface.OnDismissListener {

    lateinit var viewModel: FilterViewModel

    lateinit var binding: TabbedListBinding

    var pelneFenAdapter: PodcastListAdapter? = null

    var pelneFenSecondAdapter: PodcastListAdapter? = null

    var filterSortSheet: FilterSortDialog? = null

    // Casts without a check, so it must only receive a FilterViewModel; binding must already be
    // assigned, which onCreateView does before calling it.
    override fun bindViewModel(vm: ViewModel) {
        binding.setViewModel(vm as FilterViewModel)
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
        // Copies the filter info's filtering flag into isFiltering, so the view model's state
        // matches the sheet's choice.
        viewModel.isFiltering.value = viewModel.filterSortInfo.isFiltering.value
        // Re-emit the current value so the list is filtered and sorted again
        viewModel.items.apply { value = value }
        // The ?. calls do nothing when no sheet is held.
        filterSortSheet?.dismiss()
        filterSortSheet = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_liked_listen_back, container, false)
        // The view model is kept per fragment across view recreation; only because is set here,
        // while items is whatever the view model already holds.
        viewModel = ViewModelProvider(this)[FilterViewModel::class.java]
        viewModel.listener = this
        Logger.log(viewModel, "init()")
        viewModel.because = LikedBecauseRepo.data
        (viewModel.listener as FilterViewModel.FilterCallbacks?)?.bindViewModel(viewModel)
        binding.lifecycleOwner = this

        pelneFenAdapter = PodcastListAdapter(requireActivity() as AppCompatActivity, this, false, Player, DownloadManager, PodcastDownloadRepo.permissionRational, this)
        binding.recyclerItems.adapter = pelneFenAdapter
        binding.recyclerItems.layoutManager = LinearLayoutManager(requireActivity())
        // Bound to the view lifecycle; each emission, including the re-emit from onDismiss, is
        // converted by getPodcastItems and copied into a new ArrayList before replacing the
        // adapter's items.
        viewModel.items.observe(viewLifecycleOwner) { episodes: List<BaseItem> ->
            val items = ArrayList<PodcastItem>()
            items.addAll(viewModel.getPodcastItems(episodes))
            pelneFenAdapter?.setItems(items)
        }

        pelneFenSecondAdapter = PodcastListAdapter(requireActivity() as AppCompatActivity, this, false, Player, DownloadManager, PodcastDownloadRepo.permissionRational, this)
        binding.recyclerBecause.adapter = pelneFenSecondAdapter
        binding.recyclerBecause.layoutManager = LinearLayoutManager(requireActivity())
        viewModel.because.observe(viewLifecycleOwner) { episodes: List<BaseItem> ->
            val podcastItems = episodes.filterIsInstance<PodcastItem>().filter { item -> item.type == "listen_back" }
            pelneFenSecondAdapter?.setItems(podcastItems)
            viewModel.hasItems.value = podcastItems.isNotEmpty()
        }

        bindBanner(binding.bannerCarousel)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isInitialized check avoids touching binding if onCreateView never assigned it.
        if (this::binding.isInitialized) binding.recyclerItems.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
