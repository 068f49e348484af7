/*
 * Passes publisher clicks on: as a PublisherClickListener it receives showPublisher and hands the
 * publisher to the attached view's method of the same name.
 */
package app.queue;

import com.bellavex.model.publishers.PublisherItem;
import com.bellavex.view.adapter.podcasts.PublisherClickListener;

import app.base.BaseViewModel;

public final class PublisherSelectionModel extends BaseViewModel<PublisherSelectionModel.PublisherSelectionView> implements PublisherClickListener {

    public interface PublisherSelectionView extends BaseViewModel.ViewModelListener<PublisherSelectionModel> {

        void showPublisher(PublisherItem publisher);

    }

    public PublisherSelectionModel() {
        super();
    }

    @Override
    public void showPublisher(PublisherItem item) {
        // With no view attached, the click is dropped.
        if (this.listener != null)
            this.listener.showPublisher(item);
    }

}
