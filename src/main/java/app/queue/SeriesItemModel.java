package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.series.SeriesItem;
import com.bellavex.view.adapter.podcasts.SeriesAdapter;

import app.base.BaseViewModel;

public final class SeriesItemModel extends BaseViewModel<Object> {

    public final SeriesItem series;
    public final SeriesAdapter adapter;
    public final MutableLiveData<String> title;

    public SeriesItemModel(SeriesItem series, SeriesAdapter adapter) {
        super();
        this.series = series;
        this.adapter = adapter;
        this.title = new MutableLiveData<>();
    }

}
