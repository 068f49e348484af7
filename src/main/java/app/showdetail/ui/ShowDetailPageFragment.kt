/*
 * Shows one tab of the show detail pager as a list. The tab index from the arguments picks which
 * ShowDetailRepo LiveData becomes the view model's items, and each new list is submitted to a
 * FeedAdapter. onAttach looks up the show by id before onCreateView uses it. A long press on a
 * series opens its detail fragment on top, and onDestroyView unhooks the adapter from the
 * RecyclerView and from the lifecycle owner.
 */
package app.showdetail.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerOnlyBinding2 as RecyclerOnlyBinding
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.showdetail.ShowDetailRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.feed.FeedAdapter
import com.bellavex.view.adapter.radio.ShowDetailPagerAdapter
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.view.fragment.home.discover.DiscoverObserver
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import logging.Logger
import com.bellavex.model.BaseItem
import androidx.lifecycle.MutableLiveData
import viewmodel.feed.ShowDetailViewModel

class ShowDetailPageFragment: BaseContentFragment(), ShowDetailViewModel.ShowDetailView {

	 lateinit var binding: RecyclerOnlyBinding
	 lateinit var viewModel: ShowDetailViewModel
	 var show: ShowItem? = null
	 var position: Int? = null
	 var adapter: FeedAdapter? = null

	 override fun onSeriesLongClick(seriesItem: SeriesItem) {
		 Logger.debug(this, "onSeries($seriesItem)")
		 activity?.let {
			 if(it is BaseActivity) {
				 it.addFragmentOnTop(SeriesDetailFragment().apply {
					 setArguments(Bundle().apply {
						 // The series id is passed as an int argument, and a series without an id
						 // is sent as -1.
						 putInt("intent_series", seriesItem.id ?: -1)
					 })
				 })
			 }
		 }
	 }

	 override fun onAttach(context: Context) {
		 super.onAttach(context)
		 arguments?.let {
			 // A missing position falls back to the first tab, index 0.
			 position = it.getInt("intent_position", DEFAULT_TAB_INDEX)
			 // Bundle.getInt returns 0 for an absent key, so ShowRepo is then asked for id 0.
			 show = ShowRepo.getShow(it.getInt("intent_show"))
		 }
	 }

	 override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		 binding = DataBindingUtil.inflate(inflater, R.layout.fragment_show_detail_page, container, false)
		 viewModel = ViewModelProvider(this).get(ShowDetailViewModel::class.java).apply {
			 view = this@ShowDetailPageFragment
			 Logger.debug(this, "init(${this@ShowDetailPageFragment.show})")
			 // The tab found for the position picks the shared repository LiveData the list
			 // follows; any result other than these three tabs leaves items as the view model
			 // already holds it.
			 when(ShowDetailPagerAdapter.ShowDetailTab.map[position ?: DEFAULT_TAB_INDEX]) {
				ShowDetailPagerAdapter.ShowDetailTab.PODCAST -> {
					// The cast keeps the repository's own LiveData object, so this page and
					// ShowDetailObserver observe the same source.
					items = ShowDetailRepo.podcasts as MutableLiveData<List<BaseItem>>
				}
				ShowDetailPagerAdapter.ShowDetailTab.SERIES -> {
					items = ShowDetailRepo.series as MutableLiveData<List<BaseItem>>
				}
				ShowDetailPagerAdapter.ShowDetailTab.PELNEFEN -> {
					items = ShowDetailRepo.pelneFen as MutableLiveData<List<BaseItem>>
				}
				else -> {
				}
			}
			(view as ShowDetailViewModel.ShowDetailView?)?.bindViewModel(this)
		 }
		 // Set after bindViewModel, so that layout LiveData expressions update with this
		 // fragment's lifecycle.
		 binding.setLifecycleOwner(this@ShowDetailPageFragment)

		 // Built after the view model, which the adapter receives along with the player, download
		 // manager and permission rationale.
		 adapter = FeedAdapter(
					 this,
					 viewModel,
					 Player,
					 DownloadManager,
					 PodcastDownloadRepo.permissionRational)
		 binding.apply {
			 recyclerView.adapter = adapter
			 recyclerView.layoutManager = LinearLayoutManager(activity)
		 }
		 // Observing with the view lifecycle stops submissions once the view is destroyed, and
		 // submitList lets the adapter diff each new list against the previous one.
		 viewModel.items.observe(viewLifecycleOwner) { adapter?.submitList(it) }
		 return binding.root
	 }

	 override fun onDestroyView() {
		 super.onDestroyView()
		 // onDestroyView can run without onCreateView having assigned binding, and the lateinit
		 // check keeps that from throwing UninitializedPropertyAccessException.
		 if (this::binding.isInitialized) {
			 adapter?.apply {
				 // Clearing both links cuts the adapter off from this fragment's lifecycle and
				 // from the destroyed RecyclerView.
				 this.lifecycleOwner = null
			 }
			 binding.apply {
				 recyclerView.adapter = null
			 }
		 }
	 }

	 override fun bindViewModel(vm: ViewModel) {
		 // Called from onCreateView once the binding is inflated; it re-runs the layout's binding
		 // expressions instead of storing vm.
		 binding.refreshBindings()
	 }

	 override fun onButtonClick(item: ButtonItem) {
		 viewModel.onButtonClick(item)
	 }

	 companion object{
		 const val DEFAULT_TAB_INDEX = 0
	 }
}
