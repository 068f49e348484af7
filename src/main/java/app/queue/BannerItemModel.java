/*
 * Pairs one banner with the callback its row uses, both fixed at construction, plus a live title
 * that starts unset.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.banners.BannerItem;

import banner.BannerListener;
import app.base.BaseViewModel;

public final class BannerItemModel extends BaseViewModel<BannerItemModel.BannerItemView> {

    public interface BannerItemView extends BaseViewModel.ViewModelListener<BannerItemModel> {

    }

    public final BannerItem banner;
    public final BannerListener callback;
    public final MutableLiveData<String> title;

    /**
     * Neither argument is checked, so a null banner or callback is stored as given.
     */
    public BannerItemModel(BannerItem banner, BannerListener callback) {
        super();
        this.banner = banner;
        this.callback = callback;
        this.title = new MutableLiveData<>();
    }

}
