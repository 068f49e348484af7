/*
 * Passes mood clicks on: as a MoodClickListener it receives showMood and hands the item to the
 * attached view's showMood.
 */
package app.queue;

import com.bellavex.model.moods.MoodItem;

import app.base.BaseViewModel;
import app.ui.adapter.MoodClickListener;

public final class MoodSelectionModel extends BaseViewModel<MoodSelectionModel.MoodSelectionView> implements MoodClickListener {

    public interface MoodSelectionView extends BaseViewModel.ViewModelListener<MoodSelectionModel> {

        void showMood(MoodItem item);

    }

    public MoodSelectionModel() {
        super();
    }

    @Override
    public void showMood(MoodItem item) {
        // With no view attached, the click is ignored.
        if (this.listener != null)
            this.listener.showMood(item);
    }

}
