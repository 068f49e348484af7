package app.queue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w_2;

import com.bellavex.model.BaseItem;

/** One selectable station in a chooser row: its title and dial image, and whether it is chosen. */
public class ChooseStationViewModel extends ViewModel {

    /** The row that hears of the station being chosen or not. */
    public interface SelectableRowListener {
        void onSelected(BaseItem item);

        void onDeselected(BaseItem item);
    }

    public BaseItem item;
    /** The station's own selection state. */
    public MutableLiveData<Boolean> selected = new MutableLiveData<>(false);
    /** Whether the station shows as checked. */
    public final w_2<Boolean> checked = new w_2<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> dial = new MutableLiveData<>();
    public SelectableRowListener listener;

    public BaseItem getItem() {
        return item;
    }
}
