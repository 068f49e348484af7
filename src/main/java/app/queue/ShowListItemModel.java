/*
 * Wraps one show list row, exposing its item as a plain mutable field.
 */
package app.queue;

import com.bellavex.model.shows.ShowListItem;

import app.base.BaseViewModel;

public final class ShowListItemModel extends BaseViewModel<Object> {

    public ShowListItem item;

    public ShowListItemModel() {
        super();
    }

}
