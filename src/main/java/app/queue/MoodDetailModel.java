/*
 * Holds a mood and its live title and subtitle for a detail view that can be told to show a mood.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.moods.MoodItem;

import app.base.BaseViewModel;

public final class MoodDetailModel extends BaseViewModel<MoodDetailModel.MoodDetailView> {

    public interface MoodDetailView extends BaseViewModel.ViewModelListener<MoodDetailModel> {

        void showMood(MoodItem item);

    }

    /**
     * Plain field set after construction; changing it does not update the live values.
     */
    public MoodItem mood;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();

    public MoodDetailModel() {
        super();
    }

}
