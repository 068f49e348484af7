/*
 * Holds one button item and its live label; the view interface lets a button be selected.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.misc.ButtonItem;

import app.base.BaseViewModel;

public final class ButtonModel extends BaseViewModel<ButtonModel.ButtonView> {

    public interface ButtonView extends BaseViewModel.ViewModelListener<ButtonModel> {

        void selectButton(ButtonItem button);

    }

    /**
     * Plain field set after construction; the label is not derived from it here.
     */
    public ButtonItem button;
    public final MutableLiveData<String> label = new MutableLiveData<>();

    public ButtonModel() {
        super();
    }

}
