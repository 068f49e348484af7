package app.callback;

import app.base.BaseViewModel;

/**
 * A view model that holds the callbacks of its screen ({@code T}) and whether its content is shown.
 * The screens that close themselves take its callbacks as a {@link Finishable}.
 */
public class CallbackHolder<T> extends BaseViewModel<T> {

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
}
