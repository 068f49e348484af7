/*
 * Holds a schedule detail screen's state: the show and schedule items, live title, subtitle and
 * loading values, and a nested schedule items model created with it.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.schedules.ScheduleItem;
import com.bellavex.model.shows.ShowItem;

import app.base.BaseViewModel;

public final class ScheduleDetailModel extends BaseViewModel<ScheduleDetailModel.ScheduleDetailView> {

    public interface ScheduleDetailView extends BaseViewModel.ViewModelListener<ScheduleDetailModel> {

        void showSchedule(ScheduleItem schedule);

    }

    public ShowItem show;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Final and built here, so the nested model exists from construction and is never replaced.
     */
    public final ScheduleItemsModel items = new ScheduleItemsModel();
    public ScheduleItem schedule;

    public ScheduleDetailModel() {
        super();
    }

}
