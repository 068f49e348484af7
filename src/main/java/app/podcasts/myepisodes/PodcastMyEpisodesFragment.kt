/*
 * Shows the user's podcast episodes in a vertical list fed by a view model's paged feed.
 * onCreateView inflates the binding, obtains the view model, sets up the adapter and layout
 * manager, and then observes the view model's items so that each list passes through
 * EpisodesObserver into the adapter. A filter/sort dialog edits the view model's filterSortInfo.
 * When onDismiss runs, the feed is cleared and reloaded from a URL chosen by the sort flags. The
 * adapter is detached when the view is destroyed.
 */
package app.podcasts.myepisodes

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.car.app.h_2
import androidx.lifecycle.ViewModel as j0_2
import androidx.lifecycle.l0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PodcastMyEpisodesBinding
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.model.api.Api
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.view.adapter.feed.FeedAdapter
import com.bellavex.view.fragment.home.podcasts.FilterSortDialog
import com.bellavex.viewmodel.fragment.home.podcasts.myepisodes.PodcastMyEpisodesFragmentVM
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import logging.Logger

class PodcastMyEpisodesFragment : BaseContentFragment(),
    PodcastMyEpisodesFragmentVM.MyEpisodesView,
    DialogInterface.OnDismissListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Assigned in onCreateView. onStart and onDismiss read it, so they depend on onCreateView
     * having run first.
     */
    lateinit var viewModel: PodcastMyEpisodesFragmentVM
    lateinit var binding: PodcastMyEpisodesBinding

    /**
     * Stays null until onCreateView runs and is also read by EpisodesObserver, which is why
     * callers use safe calls.
     */
    var adapter: FeedAdapter? = null

    var filterSortFragment: FilterSortDialog? = null


    override fun bindViewModel(viewModel: j0_2) {
        this.binding.setViewModel(viewModel as PodcastMyEpisodesFragmentVM)
    }


    /**
     * The clicked item is never inspected, so any button click loads the next page of the feed.
     */
    override fun onButtonClick(item: ButtonItem?) {
        viewModel.podcastsFeed.loadNextPage()
    }


    override fun onFilterSort(item: TitleItem?, filterSortInfo: FilterSortInfo) {
        Logger.info(this, "onFilterSort()")

        // Builds a new dialog on every call. The current filter/sort state goes to it as a
        // serializable argument under the key below.
        filterSortFragment = FilterSortDialog()
        filterSortFragment?.apply {
            val bundle = Bundle()
            bundle.putSerializable("intent_filter_sort_info", filterSortInfo)
            setArguments(bundle)
            filterSortFragment?.show(this@PodcastMyEpisodesFragment.childFragmentManager, this@PodcastMyEpisodesFragment.tag)
        }
    }


    override fun onDismiss(dialogInterface: DialogInterface) {
        // reload items depending on filterSortInfo
        Logger.info(viewModel, "updatePodcastItems()")
        Logger.info(viewModel, "filterSortInfo: ${viewModel.filterSortInfo}")

        // check downloaded files
        val downloadItems = DownloadManager.metadataHelper.metadataMap.getValue()
        // A null metadata map skips this step. Otherwise the repository's download items are
        // refreshed before the feed is reloaded.
        downloadItems?.let { viewModel.podcastDownloadRepo.setDownloadItems(it) }

        val filterSort = viewModel.filterSortInfo

        // Either date sort loads Api.podcastsUserLatestFeedUrl. Any other state, including no sort
        // flag set, loads the popular feed URL instead. Both paths clear the existing items first,
        // so the new first page does not follow stale ones.
        if (filterSort.sortNewOld || filterSort.sortOldNew) {
            viewModel.podcastsFeed.clearItems()
            viewModel.podcastsFeed.loadFirstPage(podcastUrl = Api.podcastsUserLatestFeedUrl)
        } else {
            viewModel.podcastsFeed.clearItems()
            viewModel.podcastsFeed.loadFirstPage(podcastUrl = Api.podcastPopularFeedUrl)
        }
        viewModel.updatePageItems2()


        // Clearing the reference means the next onFilterSort always starts from a fresh dialog.
        filterSortFragment?.dismiss()
        filterSortFragment = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = h_2.b(
            inflater,
            "inflater",
            inflater,
            R.layout.fragment_podcast_my_episodes,
            container,
            false,
            null,
            "inflate(inflater, R.layo\u2026_episodes, parent, false)"
        ) as PodcastMyEpisodesBinding

        viewModel = l0_2(this).a(PodcastMyEpisodesFragmentVM::class.java)
        viewModel.view = this

        val downloadRepo = PodcastDownloadRepo
        viewModel.init(downloadRepo)

        viewModel.let { _viewModel ->
            binding.setLifecycleOwner(this@PodcastMyEpisodesFragment)

            val player = Player
            val downloadManager = DownloadManager
            val permissionRational = downloadRepo.permissionRational
            adapter = FeedAdapter(this, _viewModel, player, downloadManager, permissionRational)
            binding.recyclerView.setAdapter(adapter)

            requireActivity()
            val linearManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            binding.recyclerView.setLayoutManager(linearManager)

            // Using viewLifecycleOwner ties this observation to the view, so it stops when the
            // view is destroyed rather than when the fragment is.
            _viewModel.items.observe(
                viewLifecycleOwner,
                EpisodesObserver(
                    this,
                    linearManager
                )
            )
        }
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // binding is lateinit, so this check avoids an UninitializedPropertyAccessException if no
        // view was ever created.
        if (this::binding.isInitialized) {
            adapter?.lifecycleOwner = null
            // Detach the adapter from the destroyed view
            binding.recyclerView.setAdapter(null)
        }
    }


    override fun onStart() {
        super.onStart()
        // reset() is called on each start, ahead of any later onDismiss that reads the settings.
        viewModel.filterSortInfo.reset()
    }


    internal class ScrollToTopObserver(
        private val manager: LinearLayoutManager,
    ) : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Scroll back to the top when items are inserted at the start of the list.
            if (positionStart == 0) {
                manager.scrollToPosition(0)
            }
        }

    }
}
