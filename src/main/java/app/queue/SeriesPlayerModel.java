package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.series.SeriesItem;

import app.base.BaseViewModel;
import app.notifications.series.SeriesClickHandler;

public final class SeriesPlayerModel extends BaseViewModel<Object> {

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public SeriesClickHandler player;
    public SeriesItem series;

    public SeriesPlayerModel() {
        super();
    }

}
