/*
 * Represents one series row in one of two modes chosen by the constructor: with an adapter and no
 * listener, or with a category listener and no adapter. A click goes through onSeriesClick, which
 * reaches a listener only in the second mode.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.series.SeriesItem;
import com.bellavex.view.adapter.podcasts.CategoryListener;
import com.bellavex.view.adapter.podcasts.SeriesAdapter;

import app.base.BaseViewModel;

public final class SeriesItemModel extends BaseViewModel<Object> {

    public final SeriesItem series;
    public final SeriesAdapter adapter;
    public final MutableLiveData<String> title;

    /** Told when the series is picked, in a category's series rows. */
    public final CategoryListener listener;

    public SeriesItemModel(SeriesItem series, SeriesAdapter adapter) {
        super();
        this.series = series;
        this.adapter = adapter;
        // Left null in this mode, so onSeriesClick does nothing for rows built with an adapter.
        this.listener = null;
        this.title = new MutableLiveData<>();
    }

    public SeriesItemModel(SeriesItem series, CategoryListener listener) {
        super();
        this.series = series;
        // Null here; the adapter and the listener are never both set.
        this.adapter = null;
        this.listener = listener;
        this.title = new MutableLiveData<>();
    }

    /** A click on the row: the series is picked. */
    public void onSeriesClick() {
        if (listener != null) listener.onSeriesClicked(series);
    }

}
