/*
 * Wraps one article list row, exposing its item as a plain mutable field.
 */
package app.queue;

import com.bellavex.model.articles.ArticleListItem;

import app.base.BaseViewModel;

public final class ArticleListItemModel extends BaseViewModel<Object> {

    public ArticleListItem item;

    public ArticleListItemModel() {
        super();
    }

}
