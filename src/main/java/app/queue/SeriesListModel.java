/*
 * Holds a series list screen's state as live values: title, header and footer texts, the item
 * count, whether more items exist, a grid span count and the chosen series, plus the paywall group
 * further down. Its view can be told to show a series.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.series.SeriesItem;

import app.base.BaseViewModel;

public final class SeriesListModel extends BaseViewModel<SeriesListModel.SeriesListView> {

    public interface SeriesListView extends BaseViewModel.ViewModelListener<SeriesListModel> {

        void showSeries(SeriesItem item);

    }

    public final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Loading and trialEligible start as false; every other live value starts unset, so observers
     * see nothing until it is set.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<SeriesItem> series = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<Integer> count = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    public final MutableLiveData<String> footer = new MutableLiveData<>();
    public final MutableLiveData<String> header = new MutableLiveData<>();
    // the paywall: the offer's texts and the series' logo, its prices and whether a trial is offered
    public final MutableLiveData<String> description = new MutableLiveData<>();
    public final MutableLiveData<String> logoUrl = new MutableLiveData<>();
    public final MutableLiveData<Integer> spanCount = new MutableLiveData<>();
    public final MutableLiveData<String> price = new MutableLiveData<>();
    public final MutableLiveData<Boolean> trialEligible = new MutableLiveData<>(false);

    public SeriesListModel() {
        super();
    }

}
