/*
 * Holds a series page's series, live title and follow state for a view that can be told to show a
 * series.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.series.SeriesItem;

import app.base.BaseViewModel;

public final class SeriesPageModel extends BaseViewModel<SeriesPageModel.SeriesPageView> {

    public interface SeriesPageView extends BaseViewModel.ViewModelListener<SeriesPageModel> {

        void showSeries(SeriesItem item);

    }

    public SeriesItem series;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Not final and never initialised here, so it stays null until assigned and must be set before
     * a view observes it.
     */
    public MutableLiveData<Boolean> following;

    public SeriesPageModel() {
        super();
    }

}
