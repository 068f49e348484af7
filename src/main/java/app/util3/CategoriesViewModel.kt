package app.util3

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.view.adapter.podcasts.CategoryClickListener

/** The podcast categories screen: the categories offered, and opening one or all of them. */
class CategoriesViewModel : BaseViewModel<CategoriesViewModel.CategoriesViewListener>(), CategoryClickListener {

    /** The categories screen. */
    interface CategoriesViewListener : BaseViewModel.ViewModelListener<CategoriesViewModel> {
        fun bindViewModel(viewModel: CategoriesViewModel)
        fun openAllCategories()
        fun onCategoryClicked(categoryItem: CategoryItem)
    }

    val categories: LiveData<List<CategoryItem>> = CategoryRepo.categoryItems

    override fun selectCategory(item: CategoryItem) {
        listener?.onCategoryClicked(item)
    }

    fun onAllCategories() {
        listener?.openAllCategories()
    }
}
