/*
 * CallbackHolder-based presenter whose callbacks add onRetry; onCleared is final and empty, so
 * subclasses cannot override it.
 */
package ui;

import app.callback.CallbackHolder;

public class BasePresenter<T extends BasePresenter.Callbacks> extends CallbackHolder<T> {

    public interface Callbacks extends CallbackHolder.Finishable<BasePresenter> {

        void onRetry();

    }

    @Override public final void onCleared() {
    }

}
