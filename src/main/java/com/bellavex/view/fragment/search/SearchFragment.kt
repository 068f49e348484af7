/*
 * Runs the main search screen: a SearchView whose submitted and cleared queries go to SearchRepo,
 * and a RecyclerView that shows whatever SearchRepo.searchItems currently holds through a
 * FeedAdapter. The fragment is also the SearchViewModel's listener, so taps on moods, categories,
 * publishers, series, shows and buttons arrive here. Most of these push a new list or detail
 * fragment onto the hosting BaseActivity. Podcast clicks and playback toggles are stored as recent
 * results, and the search list is observed only while the view exists.
 */
package com.bellavex.view.fragment.search

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseContentFragment
import browse.SearchViewModel
import com.nornevan.c98fm.R
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.moods.MoodListItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.search.SearchRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.feed.FeedAdapter
import com.bellavex.view.fragment.home.music.StreamsFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesListFragment
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import app.databinding.SearchListBinding
import logging.Logger
import app.showdetail.ui.ShowDetailFragment

class SearchFragment : BaseContentFragment(), SearchViewModel.SearchView2 {

    /**
     * Not private, because ScrollToTopRunnable reaches the RecyclerView through it.
     */
    lateinit var binding : SearchListBinding
    lateinit var viewModel : SearchViewModel

    private var feedAdapter: FeedAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.log(this,"onCreateView()")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)
        // The listener is assigned before init, so the view model already has this fragment as its
        // callback target when it initializes.
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java).apply {
            listener = this@SearchFragment
            init()
        }

        binding.lifecycleOwner = this
        // These calls open the SearchView expanded with its text field shown. clearFocus then
        // removes focus so the field does not start out focused.
        binding.searchView.isActivated = true
        binding.searchView.onActionViewExpanded()
        binding.searchView.isIconified = false
        binding.searchView.clearFocus()
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Returning false leaves the SearchView to run its default submit handling after the
            // search starts and the list jumps to the top.
            override fun onQueryTextSubmit(query: String?): Boolean {
                SearchRepo.executeSearch(query)
                binding.recyclerView.scrollToPosition(DEFAULT_INDEX)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only a change to empty text clears the search. Null or non-empty text leaves the
                // results as they are, so typing alone never runs a search.
                if (newText?.isEmpty() == true) {
                    SearchRepo.clearSearch()
                    binding.recyclerView.scrollToPosition(DEFAULT_INDEX)
                }

                return false
            }
        })

        feedAdapter = FeedAdapter(this, viewModel, Player, DownloadManager, PodcastDownloadRepo.permissionRational,this)
        binding.recyclerView.adapter = feedAdapter

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null value
        // is ignored and leaves the current list shown.
        SearchRepo.searchItems.observe(viewLifecycleOwner, Observer{
            if (it != null) {
                feedAdapter?.submitList(it)
                //Scroll to Top hack
                val genreList = it.filterIsInstance<MoodListItem>()
                // When the new list holds any MoodListItem, the scroll to the first row is posted
                // to run one second later rather than right after submitList.
                if (genreList.isNotEmpty()){
                    Handler().postDelayed(ScrollToTopRunnable(this), 1000)
                }
            }
        })

        return binding.root
    }

    override fun bindViewModel(vm: SearchViewModel) {
        (binding as? SearchListBinding?)?.viewModel = vm
    }

    companion object {
        /**
         * First adapter position, used by both query callbacks to scroll back to the top.
         */
        const val DEFAULT_INDEX = 0
    }


    override fun onMoodSelected(moodItem: MoodItem) {
        val activity = activity
        if (activity is BaseActivity) {
            val title = moodItem.title
            // A null title becomes an empty string and null streams an empty list, so
            // StreamsFragment is built with non-null values here.
            val streams = StreamRepo.getStreams(moodItem)
            activity.addFragmentOnTop(StreamsFragment(title ?: "", streams ?: arrayListOf()))
        }

    }

    override fun onCategorySelected(categoryItem: CategoryItem) {
        val activity = activity
        if (activity is BaseActivity){
            val title = categoryItem.title
            // Uses the same null defaults as moods. Categories and publishers both open a
            // SeriesListFragment with the series SeriesRepo returns for them.
            val series = SeriesRepo.getSeries(categoryItem)
            activity.addFragmentOnTop(SeriesListFragment(title ?: "", series ?: arrayListOf()))
        }
    }

    override fun onPublisherSelected(publisherItem: PublisherItem) {
        val activity = activity
        if (activity is BaseActivity){
            val title = publisherItem.title
            val series = SeriesRepo.getSeries(publisherItem)
            activity.addFragmentOnTop(SeriesListFragment(title ?: "", series ?: arrayListOf()))
        }
    }

    override fun onSeriesSelected(seriesItem: SeriesItem) {
        val activity = activity
        if (activity is BaseActivity){

            val id = seriesItem.id

            val fragment = SeriesDetailFragment()
            val args = Bundle().apply {
                // A null series id is passed as -1 under "intent_series".
                putInt("intent_series", id?: -1)
            }
            fragment.arguments = args

            activity.addFragmentOnTop(fragment)
        }
    }

    override fun onButtonClick(buttonItem: ButtonItem) {
        // Types 4, 3 and 5 each ask SearchRepo to expand one section. Type 0 opens the full
        // podcast results in PodcastSearchFragment, and any other type is ignored.
        when (buttonItem.type) {
            4 -> SearchRepo.expandMood()
            3 -> SearchRepo.expandPublishers()
            5 -> SearchRepo.expandPodcasts()
            0 -> {
                val activity = activity
                if (activity is BaseActivity) {
                    val podcasts = SearchRepo.podcasts

                    val fragment = PodcastSearchFragment()
                    val args = Bundle().apply {
                        // The podcasts are copied into an ArrayList, with null becoming empty,
                        // which is the type PodcastSearchFragment casts to when it reads this key
                        // in onAttach.
                        putSerializable("intent_podcast_list", ArrayList(podcasts ?: emptyList()))
                    }
                    fragment.arguments = args
                    activity.addFragmentOnTop(fragment)
                }
            }
            else -> {
            }
        }

    }

    override fun onPodcastClick(podcastItem: PodcastItem) {
        // Inherited click handling runs first, then the podcast is added to SearchRepo's recent
        // results.
        super.onPodcastClick(podcastItem)
        Logger.log(this,"onOpenPlayer(}")

        SearchRepo.addRecentResult(podcastItem)
    }

    override fun onPlaybackToggle(podcastItem: PodcastItem) {
        Logger.log(this,"onPlaybackToggle(}")
        // Only records the podcast as a recent result; no inherited handler runs here.
        SearchRepo.addRecentResult(podcastItem)
    }

    override fun onShowSelected(showItem: ShowItem) {
        val activity = activity
        if (activity is BaseActivity){
            val fragment = ShowDetailFragment()
            val args = Bundle().apply {
                // The show is passed under "intent_show", and "intent_schedule" is set explicitly
                // to null.
                putSerializable("intent_show", showItem)
                putSerializable(
                    "intent_schedule",
                    null
                )
            }
            fragment.arguments = args
            activity.addFragmentOnTop(fragment)
        }
    }

    override fun onClose() {
        Logger.log(this,"onClose()")

        val activity = activity
        // Removal only happens when the fragment is attached to a BaseActivity; otherwise closing
        // does nothing.
        if (activity is BaseActivity) {
            activity.removeFragmentOnTop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Guarded because binding is lateinit. Clearing the adapter's lifecycle owner and the
        // RecyclerView's adapter releases their ties to the destroyed view.
        if (::binding.isInitialized) {
            binding.let {
                feedAdapter?.lifecycleOwner = null
                it.recyclerView.adapter = null
            }
        }
    }

}
