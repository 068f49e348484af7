package app.callback;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import app.base.BaseViewModel;

/**
 * A view model that holds the callbacks of its screen ({@code T}) and whether its content is shown.
 * The screens that close themselves take its callbacks as a {@link Finishable}.
 */
public class CallbackHolder<T> extends BaseViewModel<T> implements Observable {

    /** The bindings observing this view model. */
    private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    /** Whether the view model's content is shown. */
    public Boolean visible = Boolean.TRUE;

    /** A screen that can be closed by its view model. */
    public interface Finishable<Z> {
        void finish();
    }

    /** A callback that closes what it stands for. */
    public interface FinishCallback {
        void finish();
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
