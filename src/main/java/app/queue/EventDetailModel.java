/*
 * Holds an event detail screen's state: the event plus live title, subtitle, image URL,
 * description, category and loading values, for a view that can be told to show an event.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.events.EventItem;

import app.base.BaseViewModel;

public final class EventDetailModel extends BaseViewModel<EventDetailModel.EventDetailView> {

    public interface EventDetailView extends BaseViewModel.ViewModelListener<EventDetailModel> {

        void showEvent(EventItem item);

    }

    public EventItem event;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> imageUrl = new MutableLiveData<>();
    public final MutableLiveData<String> description = new MutableLiveData<>();
    public final MutableLiveData<String> category = new MutableLiveData<>();
    /**
     * Starts unset rather than false, so observers get no value until something sets it.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public EventDetailModel() {
        super();
    }

}
