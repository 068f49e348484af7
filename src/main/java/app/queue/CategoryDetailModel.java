/*
 * Keeps a category, fixed at construction, with a live title that starts unset, for a category
 * detail view.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.categories.CategoryItem;

import app.base.BaseViewModel;

public final class CategoryDetailModel extends BaseViewModel<Object> {

    public final CategoryItem item;
    public final MutableLiveData<String> title;

    public CategoryDetailModel(CategoryItem item) {

        super();

        this.item = item;
        title = new MutableLiveData<>();

    }

}
