package app.queue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bellavex.model.categories.CategoryItem;

/** One selectable interest (a category) in a chooser: its title, image and button colour. */
public class ChooseInterestViewModel extends ViewModel {

    /** The tile that hears of the interest being chosen or not. */
    public interface SelectableItemListener {
        void onSelected(com.bellavex.model.BaseItem item);

        void onDeselected(com.bellavex.model.BaseItem item);
    }

    public CategoryItem item;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> imageUrl = new MutableLiveData<>();
    /** The button's background colour, as "#rrggbb". */
    public final MutableLiveData<String> buttonBackground = new MutableLiveData<>();
    public SelectableItemListener listener;

    public CategoryItem getItem() {
        return item;
    }
}
