package app.queue;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

public final class StatusModel extends BaseViewModel<Object> {

    /**
     * Never initialized here: message and loading stay null until assigned.
     */
    public MutableLiveData<String> message;
    public MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();
    /** A list section's title, whether it shows the edit toggle, and the list's edit mode. */
    public MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<Boolean> editVisible = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);

    public StatusModel() {
        super();
    }

    /** Shows a section's title (as its item publishes it), with the edit toggle when [showEditMode], switching the list's [editMode]. */
    public void bind(MutableLiveData<String> title, boolean showEditMode, MutableLiveData<Boolean> editMode) {
        // Swaps in the caller's LiveData. Observers still bound to the previous title or editMode
        // instance see no further updates.
        this.title = title;
        this.editVisible.setValue(showEditMode);
        this.editMode = editMode;
    }

}
