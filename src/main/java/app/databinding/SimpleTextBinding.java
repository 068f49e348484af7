/*
 * Binds a series list row: the view model's title LiveData is shown in a text view, and taps on
 * the row container go to the series click listener of the view model's adapter. Dirty bits 0x1
 * (title change), 0x2 (new view model) and 0x4 (invalidateAll) decide what executeBindings
 * refreshes. The click handler reads the view model only when a tap happens.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.nornevan.c98fm.R;
import com.bellavex.view.adapter.podcasts.SeriesAdapter;

import adapters.BindingAdapters;
import app.queue.SeriesItemModel;
import listeners.ClickListener;

public final class SimpleTextBinding extends ItemBinding implements ClickListener.ClickHandler {
    public long mDirtyFlags = -1;

    public final ClickListener clickListener;

    public final LinearLayout container;
    public final TextView titleText;

    public SimpleTextBinding(DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The id 1 is handed back to onClick, which ignores it because this row has a single
        // clickable view.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void setViewModel(SeriesItemModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        SeriesItemModel vm = mViewModel;
        boolean viewModelNotNull = vm != null;
        if (viewModelNotNull) {
            SeriesAdapter adapter = vm.adapter;
            if (adapter != null) {
                adapter.getListener().onSeriesClick(vm.series);
            }
        }
    }

    @Override
	public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String episodeViewModeltitleState = null;

        SeriesItemModel seriesItemViewModel = this.mViewModel;

        // Any of the three bits refreshes the title: for example, setViewModel raises 0x2, and 0x2
        // & 0x7 is non-zero, so slot 0 is re-registered to the new title LiveData and its value is
        // shown.
        if ((dirtyFlags & 0x7L) != 0) {

            LiveData<String> title = null;
            if (seriesItemViewModel != null) {
                title = seriesItemViewModel.title;
            }
            updateLiveDataRegistration(0, title);
            episodeViewModeltitleState = title != null ? title.getValue() : null;
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first bind after
        // construction and is not reattached when the view model changes; it does not need to be,
        // because onClick looks up mViewModel at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.titleText, episodeViewModeltitleState);
        }
    }

    @Override
	public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
	public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((SeriesItemModel) variable);
            return true;
        }
        return false;
    }
}
