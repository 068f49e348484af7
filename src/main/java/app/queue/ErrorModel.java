/*
 * Holds an error message and a loading flag that starts as false, for an error view to observe.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

public final class ErrorModel extends BaseViewModel<Object> {

    public MutableLiveData<String> message = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public ErrorModel() {
        super();
    }

}
