package category

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.categories.CategoryRepo

/** The list of all podcast categories, as the category feed gives them. */
class AllCategoryViewModel : BaseViewModel<AllCategoryViewModel.AllCategoryListener>() {

    /** The categories, updated whenever the category feed is. */
    val categories: LiveData<List<CategoryItem>>
        get() = CategoryRepo.categoryItems

    interface AllCategoryListener : BaseViewModel.ViewModelListener<AllCategoryViewModel> {
        fun close()
    }
}
