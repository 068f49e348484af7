/*
 * A home presenter for stacks that adds only a live stack data item, which starts unset.
 */
package stack;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.stacks.StackDataItem;

import home.HomePresenter;

public final class StackViewModel extends HomePresenter<StackViewModel.StackView> {

    public interface StackView extends HomePresenter.HomeView<StackViewModel> {

    }

    public StackViewModel() {
        super();
    }

    /**
     * Public and not final, so it can be replaced outright as well as given new values.
     */
    public MutableLiveData<StackDataItem> stacks = new MutableLiveData<>();

}
