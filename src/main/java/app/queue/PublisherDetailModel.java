/*
 * Holds a publisher detail screen's state with live title, subtitle, image URL and loading values.
 * Its view interface takes two item events, opening and sharing, both typed on BaseItem rather
 * than on a publisher.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.BaseItem;
import com.bellavex.model.publishers.PublisherItem;

import app.base.BaseViewModel;

public final class PublisherDetailModel extends BaseViewModel<PublisherDetailModel.PublisherDetailView> {

    public interface PublisherDetailView extends BaseViewModel.ViewModelListener<PublisherDetailModel> {

        /**
         * Both events take a BaseItem, not a PublisherItem, so the item itself is passed whatever
         * its kind.
         */
        void onItemOpened(BaseItem item);
        void onItemShared(BaseItem item);

    }

    public PublisherItem publisher;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> imageUrl = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public PublisherDetailModel() {
        super();
    }

}
