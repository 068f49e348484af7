/*
 * Keeps the category selection screen in step with the category repository. Selection and update
 * events on category items recompute whether all or any categories are selected, and
 * updateCategories starts a refresh through the user singleton, raising loading first. The
 * category list is the repository's live list, taken when the model is built.
 */
package category;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.BaseItem;
import com.bellavex.model.categories.CategoryItem;
import com.bellavex.model.categories.CategoryRepo;
import com.bellavex.model.user.ShuffleUser;
import com.bellavex.model.user.User;

import java.util.List;

import app.auth.model2.User2;
import app.base.BaseViewModel;
import app.browse.adapters.BrowseItemListener;
import logging.Logger;

public final class CategoriesViewModel extends BaseViewModel<CategoriesViewModel.CategoriesView> implements BrowseItemListener {

    public interface CategoriesView extends BaseViewModel.ViewModelListener<CategoriesViewModel> {

        void onRefresh();
        void close();

    }

    public final MutableLiveData<Boolean> selectionVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasSelection = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allSelected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Read once at construction; the model never replaces it.
     */
    public final MutableLiveData<List<CategoryItem>> categoryItems = CategoryRepo.INSTANCE.getCategoryItems();

    public CategoriesViewModel() {
        super();
    }

    @Override
    public void onItemSelected(BaseItem item) {
        // Only category items count; any other item type leaves both flags unchanged.
        if (item instanceof CategoryItem) {
            allSelected.setValue(CategoryRepo.INSTANCE.allSelected());
            hasSelection.setValue(CategoryRepo.INSTANCE.countSelected() > 0);
        }
    }

    @Override
    public void onItemUpdated(BaseItem item) {
        if (item instanceof CategoryItem) {
            allSelected.setValue(CategoryRepo.INSTANCE.allSelected());
            hasSelection.setValue(CategoryRepo.INSTANCE.countSelected() > 0);
        }
    }
    public void updateCategories(User2 user) {

        Logger.log(this, "updateCategoriesWithAPI()");

        // Raised before the update starts; this method never lowers it.
        loading.setValue(true);

        // The cast throws ClassCastException if the given user is not a ShuffleUser.
        User.INSTANCE.updateCategories((ShuffleUser) user, new DatabaseRefreshCallback(this, 0));

    }


}
