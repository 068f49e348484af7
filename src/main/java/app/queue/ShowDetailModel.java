/*
 * Holds a show and its live title for a detail view that can be told to show a show.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.shows.ShowItem;

import app.base.BaseViewModel;

public final class ShowDetailModel extends BaseViewModel<ShowDetailModel.ShowDetailView> {

    public interface ShowDetailView extends BaseViewModel.ViewModelListener<ShowDetailModel> {

        void showShow(ShowItem item);

    }

    /**
     * Plain field set after construction.
     */
    public ShowItem show;
    public final MutableLiveData<String> title = new MutableLiveData<>();

    public ShowDetailModel() {
        super();
    }

}
