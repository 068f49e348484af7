/*
 * Shows a titled two-column grid of series, reading its title and list from the fragment arguments
 * so both survive recreation. onCreateView gives these to a SeriesViewModel, registers this
 * fragment as its SeriesView, and lets the view model bind itself back into the layout through
 * bindViewModel. The adapter is refilled on each seriesList emission while the view lives. A
 * series click pushes a SeriesDetailFragment and onClose removes the top fragment, and both do
 * nothing unless the host is a BaseActivity.
 */
package com.bellavex.view.fragment.home.podcasts.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.nornevan.c98fm.R
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.podcasts.SeriesAdapter
import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesViewModel
import app.databinding.SeriesListBinding
import decoration.GridSpacingItemDecoration
import logging.Logger

class SeriesListFragment(title: String = "", seriesList: ArrayList<SeriesItem> = arrayListOf()) : Fragment(), SeriesViewModel.SeriesView {

    // kept in the arguments, so that the system can recreate the fragment
    init {
        arguments = Bundle().apply {
            putString("title", title)
            putSerializable("series_list", seriesList)
        }
    }

    /**
     * Read on each access, so a missing title becomes an empty string.
     */
    private val title: String get() = requireArguments().getString("title").orEmpty()
    @Suppress("UNCHECKED_CAST")
    private val seriesList: ArrayList<SeriesItem> get() = requireArguments().getSerializable("series_list") as ArrayList<SeriesItem>
    private lateinit var binding: SeriesListBinding
    private lateinit var viewModel: SeriesViewModel

    override fun bindViewModel(viewModel: ViewModel?) {
        // Reached from onCreateView only after binding is inflated, because binding is lateinit
        // and would throw if read earlier.
        binding.setViewModel(viewModel as SeriesViewModel?)
    }

    override fun onClose() {
        Logger.log(this, "onClose()")

        val activity = activity
        if (null != activity && activity is BaseActivity) {
            activity.removeFragmentOnTop()
        }
    }

    override fun onSeriesClick(series: SeriesItem) {
        val activity = activity
        if (null != activity && activity is BaseActivity) {
            val seriesFragment = SeriesDetailFragment()
            // A series with a null id is sent as -1 rather than left out.
            seriesFragment.arguments = Bundle().apply { putInt("intent_series", series.id ?: -1) }
            activity.addFragmentOnTop(seriesFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_series, container, false, null)
        viewModel = ViewModelProvider(this)[SeriesViewModel::class.java]

        viewModel.view = this
        viewModel.seriesList.l(seriesList)
        viewModel.title.l(title)
        viewModel.view?.bindViewModel(viewModel)

        binding.setLifecycleOwner(this)

        val seriesAdapter = SeriesAdapter(this, viewModel)
        binding.recyclerView.adapter = seriesAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)

        val itemSpacing = resources.getDimension(R.dimen.large_spacing).toInt()
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, itemSpacing))

        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // on the next onCreateView.
        viewModel.seriesList.observe(viewLifecycleOwner) { seriesAdapter.addAdditionalItemsAndSubmitList(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (::binding.isInitialized) {
            // Detaching the adapter lets the destroyed RecyclerView drop it while the fragment
            // instance may still be kept.
            binding.recyclerView.adapter = null
        }
    }
}
