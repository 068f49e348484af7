/*
 * Shows every category from AllCategoryViewModel in a vertical list sorted by title, and acts as
 * listener for both the view model and CategoryAdapter. onCreateView inflates the binding before
 * the view model is created and bound, then subscribes to categories for the lifetime of the
 * fragment's view. A series click pushes SeriesDetailFragment on top of the current BaseActivity,
 * and close finishes the hosting activity.
 */
package com.bellavex.view.fragment.home.banner.allcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import category.AllCategoryViewModel
import category.AllCategoryViewModel.AllCategoryListener
import com.nornevan.c98fm.R
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.podcasts.CategoryAdapter
import com.bellavex.view.adapter.podcasts.CategoryListener
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import app.databinding.ListBinding5

class AllCategoryFragment: Fragment(), AllCategoryListener, CategoryListener {

    lateinit var viewModel: AllCategoryViewModel
    lateinit var binding: ListBinding5

    companion object {
        const val DEFAULT_KEY = 0
    }
    override fun bindViewModel(viewModel: ViewModel) {
        // Needs binding already inflated, which onCreateView ensures by inflating before calling
        // this.
        binding.setViewModel(viewModel as AllCategoryViewModel)
    }
    override fun onSeriesClicked(serieItem: SeriesItem) {
        (activity as BaseActivity).addFragmentOnTop(SeriesDetailFragment().apply {
            arguments = Bundle().apply {
                // A series with no id passes -1 as intent_series.
                putInt("intent_series", serieItem.id?.toInt() ?: -1)
            }
        })
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
                      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_category, container, false, null)
        viewModel = ViewModelProvider(this).get( AllCategoryViewModel::class.java)
        viewModel.listener = this
        bindViewModel(viewModel)
        // Lets LiveData values used by the layout update the views while this fragment is active.
        binding.setLifecycleOwner(this)

        // setup recycler view and its adapter for the categories
        val adapter = CategoryAdapter(requireContext(),
            this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

                       // Tied to viewLifecycleOwner, so the observer ends when the view is
                       // destroyed; ObserverWrapper here is the one from this package, and kind 0
                       // simply runs the function.
                       viewModel.categories.observe(viewLifecycleOwner, ObserverWrapper ({ data ->
                           @Suppress("UNCHECKED_CAST")
                           val categories = data as List<CategoryItem>
                           // Each update replaces the whole adapter list, sorted by title, and
                           // redraws all rows.
                           adapter.categories = categories.sortedBy { it.title }
                           adapter.notifyDataSetChanged()
        } ,DEFAULT_KEY))

              return binding.root
    }
    override fun close() {
        activity?.finish()
    }
}
