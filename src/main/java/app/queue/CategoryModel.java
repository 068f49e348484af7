/*
 * Holds a category and live title, subtitle and loading values for a view that can be told to show
 * a category.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.categories.CategoryItem;

import app.base.BaseViewModel;

public final class CategoryModel extends BaseViewModel<CategoryModel.CategoryView> {

    public interface CategoryView extends BaseViewModel.ViewModelListener<CategoryModel> {

        void showCategory(CategoryItem item);

    }

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> loading = new MutableLiveData<>();
    /**
     * Mutable and set after construction, unlike the live values beside it.
     */
    public CategoryItem category;

    public CategoryModel() {
        super();
    }

}
