/*
 * Pairs a market item with the click listener its row uses, both fixed at construction, plus a
 * live title that starts unset.
 */
package app.queue;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.market.MarketItem;

import app.base.BaseViewModel;

public final class MarketItemModel extends BaseViewModel<Object> {

    public final MarketItem market;
    public final View.OnClickListener clickListener;
    public final MutableLiveData<String> title;

    /**
     * Both arguments are stored unchecked.
     */
    public MarketItemModel(MarketItem market, View.OnClickListener clickListener) {
        super();
        this.market = market;
        this.clickListener = clickListener;
        this.title = new MutableLiveData<>();
    }

}
