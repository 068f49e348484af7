package ui;

import app.callback.CallbackHolder;

public class BasePresenter<T extends BasePresenter.Callbacks> extends CallbackHolder<T> {

    public interface Callbacks<Z extends BasePresenter> extends CallbackHolder.Finishable<Z> {

        void onRetry();

    }

    @Override public final void onCleared() {
    }

}
