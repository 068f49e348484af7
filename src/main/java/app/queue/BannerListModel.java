/*
 * Holds a banner list as live data plus a loading flag that starts as false rather than unset, so
 * observers get a value at once.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.banners.BannerItem;

import java.util.List;

import app.base.BaseViewModel;

public final class BannerListModel extends BaseViewModel<Object> {

    public final MutableLiveData<List<BannerItem>> banners = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public BannerListModel() {
        super();
    }

}
