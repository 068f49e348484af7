/*
 * Passes category clicks on to the attached view: as a CategoryClickListener it receives a
 * selection and hands it to the view interface's selectCategory.
 */
package app.queue;

import com.bellavex.model.categories.CategoryItem;
import com.bellavex.view.adapter.podcasts.CategoryClickListener;

import app.base.BaseViewModel;

public final class CategorySelectionModel extends BaseViewModel<CategorySelectionModel.CategorySelectionView> implements CategoryClickListener {

    public interface CategorySelectionView extends BaseViewModel.ViewModelListener<CategorySelectionModel> {

        void selectCategory(CategoryItem category);

    }

    public CategorySelectionModel() {
        super();
    }

    @Override
    public void selectCategory(CategoryItem item) {
        // With no view attached, the click is dropped silently.
        if (this.listener != null)
            this.listener.selectCategory(item);
    }

}
