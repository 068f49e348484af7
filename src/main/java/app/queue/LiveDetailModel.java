/*
 * Holds a live item's detail state: a nested list view model named playback, the live item, and
 * live title, subtitle and image URL values.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.live.LiveItem;

import app.base.BaseViewModel;
import app.list.LinearListViewModel;

public final class LiveDetailModel extends BaseViewModel<LiveDetailModel.LiveDetailView> {

    public interface LiveDetailView extends BaseViewModel.ViewModelListener<LiveDetailModel> {

        void showLive(LiveItem item);

    }

    /**
     * Final and created with this model, so the nested list exists as long as the detail model
     * does.
     */
    public final LinearListViewModel playback = new LinearListViewModel();
    public LiveItem live;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> imageUrl = new MutableLiveData<>();

    public LiveDetailModel() {
        super();
    }

}
