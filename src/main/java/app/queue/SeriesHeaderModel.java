/*
 * Holds a series for a header, fixed at construction, with live title, subtitle and image URL
 * values that start unset; nothing here fills them from the series.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.series.SeriesItem;

import app.base.BaseViewModel;

public final class SeriesHeaderModel extends BaseViewModel<SeriesHeaderModel.SeriesHeaderView> {

    public interface SeriesHeaderView extends BaseViewModel.ViewModelListener<SeriesHeaderModel> {

        void showSeries(SeriesItem item);

    }

    public final MutableLiveData<String> title;
    public final MutableLiveData<String> subtitle;
    public final MutableLiveData<String> imageUrl;
    public final SeriesItem series;

    /**
     * The series is stored as given, including null.
     */
    public SeriesHeaderModel(SeriesItem series) {
        super();
        this.series = series;
        this.title = new MutableLiveData<>();
        this.subtitle = new MutableLiveData<>();
        this.imageUrl = new MutableLiveData<>();
    }

}
