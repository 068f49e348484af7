package app.queue;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

public final class StatusModel extends BaseViewModel<Object> {

    public MutableLiveData<String> message;
    public MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();

    public StatusModel() {
        super();
    }

}
