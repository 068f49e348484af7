/*
 * Wraps one series list row, exposing its item as a plain mutable field.
 */
package app.queue;

import com.bellavex.model.series.SeriesListItem;

import app.base.BaseViewModel;

public final class SeriesListItemModel extends BaseViewModel<Object> {

    public SeriesListItem item;

    public SeriesListItemModel() {
        super();
    }

}
