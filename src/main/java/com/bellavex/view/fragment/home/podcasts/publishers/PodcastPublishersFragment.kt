/*
 * Shows the publisher list in a two-column grid with a banner, driven by
 * PodcastPublishersViewModel, and routes publisher clicks. The view model is created, initialised
 * and bound back through bindViewModel before the adapter is attached. Its items LiveData then
 * feeds the adapter through AdapterObserver. A click opens the network screen with the publisher
 * id when a remote config flag is on and the publisher has a network id. Otherwise it opens a
 * series list for that publisher.
 */
package com.bellavex.view.fragment.home.podcasts.publishers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.BannerListBinding
import com.bellavex.view.adapter.feed.PublisherSpanLookup
import app.home.BaseContentFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesListFragment
import com.nornevan.c98fm.R
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.podcasts.PodcastPublishersAdapter
import observers.AdapterObserver
import decoration.GridSpacingItemDecoration
import com.bellavex.viewmodel.fragment.home.podcasts.publishers.PodcastPublishersViewModel
import com.renvolia.framework.core.Core
import kotlin.text.toBooleanStrictOrNull

class PodcastPublishersFragment : BaseContentFragment(),
    PodcastPublishersViewModel.PublishersView {
    companion object {
        const val REQUEST_PUBLISHER = 0
    }

    private lateinit var binding: BannerListBinding
    private lateinit var viewModel: PodcastPublishersViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_podcast_publishers, container, false
        )

        viewModel =
            ViewModelProvider(this).get(PodcastPublishersViewModel::class.java)
        viewModel.listener = this
        viewModel.init()
        // This calls straight back into this fragment's bindViewModel, which only refreshes the
        // binding. The binding was inflated above, so it is already initialised here.
        viewModel.listener?.bindViewModel(viewModel)

        binding.lifecycleOwner = this

        val adapter = PodcastPublishersAdapter(this, viewModel)
        binding.recItems.adapter = adapter


        val gridLayoutManager =
            GridLayoutManager(requireContext(), 2)
        val spanSizeLookup = PublisherSpanLookup()
        // PublisherSpanLookup decides, for each position, how many of the 2 columns an item spans.
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        binding.recItems.layoutManager = gridLayoutManager

        // Get the large spacing dimension value
        val largeSpacing =
            resources.getDimension(R.dimen.large_spacing)
                .toInt()
        // Apply the GridSpacingItemDecoration with the large spacing
        val itemDecoration =
            GridSpacingItemDecoration(2, largeSpacing)
        binding.recItems.addItemDecoration(itemDecoration)

        viewModel.items.observe(viewLifecycleOwner, AdapterObserver(adapter))
        bindBanner(binding.bannerContainer)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check covers the case where onCreateView never finished. Clearing the adapter lets
        // the RecyclerView drop its reference to it along with the destroyed view.
        if (::binding.isInitialized) {
            binding.recItems.adapter = null
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun bindViewModel(vm: ViewModel) {
        // The view model passed in is ignored; refresh makes data binding re-evaluate its pending
        // bindings.
        binding.refresh()
    }

    override fun onPublisherClicked(publisherItem: PublisherItem) {
        val activity = activity

        if (activity is BaseActivity) {
            val config = Core.config
            // toBooleanStrictOrNull accepts only exactly "true" or "false". So "True" or "1"
            // yields null and the flag counts as off, as it does when the config or the value is
            // missing.
            val networksEnabled =
                config?.getValue("misc", "networksEnabled")?.toBooleanStrictOrNull() == true

            if (networksEnabled && publisherItem.networkId != null) {
                activity.addFragmentOnTop(PodcastNetworkFragment().apply {
                    arguments = Bundle().apply {
                        // A null id is sent as -1, which PodcastNetworkFragment then passes to
                        // PublisherRepo.getItem in onAttach.
                        putInt("intent_publisher", publisherItem.id ?: -1)
                    }
                })

            } else {
                // This is the fallback when networks are off or the publisher has no network id. A
                // null title becomes an empty string, and a null series result becomes an empty
                // list.
                activity.addFragmentOnTop(
                    SeriesListFragment(
                        publisherItem.title ?: "", SeriesRepo.getSeries(
                            publisherItem
                        ) ?: arrayListOf()
                    )
                )
            }
        }
    }


}
