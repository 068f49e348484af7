/*
 * Binds a series to a player row: bind stores the series, the click handler and the view, and
 * pushes the series' title and a logo URL into the live values.
 */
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

    /** Shows a series (its title, and its logo as the row's image), clicks going to [player]. */
    public void bind(SeriesItem series, SeriesClickHandler player, Object view) {
        this.series = series;
        this.player = player;
        // The series must be non-null, or this line throws NullPointerException before the view is
        // attached.
        title.setValue(series.getTitle());
        // Uses the logo thumbnail URL and falls back to the full logo URL only when the thumbnail
        // is null; an empty thumbnail string is still used.
        subtitle.setValue(series.getLogoThumbnailUrl() != null ? series.getLogoThumbnailUrl() : series.getLogoUrl());
        // The view is attached last, after both live values already hold the series' data.
        this.listener = view;
    }

}
