/*
 * Holds a station detail screen's state on a plain ViewModel: the station and a loading flag as
 * live values, nested error and cast availability models, and a view listener for retry and back
 * actions.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bellavex.model.stations.StationItem;

import app.cast2.CastAvailabilityViewModel;

public final class StationDetailModel extends ViewModel {

    public interface StationDetailView {

        void retry();
        void goBack();

    }

    public final CastAvailabilityViewModel repository = new CastAvailabilityViewModel();
    public final ErrorModel error = new ErrorModel();
    /**
     * Fixed colour string, the same for every instance.
     */
    public final String colorHex = "#232427";
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<StationItem> station = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Public and assigned from outside; nothing here calls it.
     */
    public StationDetailView listener;
    public StationDetailModel() {
        super();
    }

}
