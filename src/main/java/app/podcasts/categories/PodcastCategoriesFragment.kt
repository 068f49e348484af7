/*
 * Shows podcast categories in a two-column grid and answers the view model's listener callbacks.
 * onCreateView creates the view model, registers itself as listener and binds the model to the
 * layout. It then sets up the adapter, span lookup and spacing, and finally observes categories,
 * which the adapter receives with a footer added. Clicking a category pushes a series list on top
 * of the host activity, and openAllCategories starts the all-categories activity. onDestroyView
 * drops the adapter from the RecyclerView.
 */
package app.podcasts.categories

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ListLayoutBinding
import decoration.GridSpacingItemDecoration
import app.home.BaseContentFragment
import logging.Logger
import app.util3.CategoriesViewModel
import com.nornevan.c98fm.R
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.series.SeriesRepo
import com.bellavex.view.activity.allcategory.AllCategoryActivity
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.podcasts.PodcastCategoriesAdapter
import com.bellavex.view.fragment.home.podcasts.series.SeriesListFragment

class PodcastCategoriesFragment : BaseContentFragment(), CategoriesViewModel.CategoriesViewListener {

    private lateinit var binding: ListLayoutBinding
    private lateinit var viewModel: CategoriesViewModel

    override fun bindViewModel(viewModel: CategoriesViewModel) {
        binding.viewModel = viewModel
    }

    override fun openAllCategories() {
        startActivity(Intent(activity, AllCategoryActivity::class.java))
    }

    override fun onCategoryClicked(categoryItem: CategoryItem) {
        val activity = activity
        if (null != activity && activity is BaseActivity) {
            // Nothing happens when the fragment has no activity or the host is not a BaseActivity.
            // A null title becomes an empty string, and a category with no series gets an empty
            // list.
            activity.addFragmentOnTop(SeriesListFragment(categoryItem.title ?: "", SeriesRepo.getSeries(categoryItem) ?: ArrayList()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_categories, container, false)

        viewModel = ViewModelProvider(this).get(CategoriesViewModel::class.java)
        viewModel.listener = this
        Logger.log(viewModel, "init()")
        // Binding goes through the listener just set, so it reaches this fragment's bindViewModel,
        // which needs binding already inflated above.
        viewModel.listener?.bindViewModel(viewModel)

        // The lifecycle owner lets the layout's LiveData expressions update the views.
        binding.lifecycleOwner = this

        val adapter = PodcastCategoriesAdapter(this, viewModel)
        binding.recyclerView.adapter = adapter

        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = CategorySpanSizeLookup()
        binding.recyclerView.layoutManager = layoutManager

        val largePaddingSpace = resources.getDimension(R.dimen.large_spacing).toInt()
        val decoration = GridSpacingItemDecoration(2, largePaddingSpace)
        binding.recyclerView.addItemDecoration(decoration)

        // observe categories changes
        viewModel.categories.observe(viewLifecycleOwner, Observer { adapter.addFooterAndSubmitList(it) })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check covers onDestroyView running without onCreateView having assigned binding.
        if (::binding.isInitialized) {
            binding.recyclerView.adapter = null
        }
    }

    internal class CategorySpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val categoryItems = CategoryRepo.categoryItems.value
            // With n categories, the item at position n comes right after the last category and
            // spans both columns. For example, with 5 categories positions 0 to 4 take one column
            // each and position 5 takes the full width. Null categories give every item one
            // column.
            return if (categoryItems != null && position == categoryItems.size) {
                2
            } else {
                1
            }
        }

    }

}
