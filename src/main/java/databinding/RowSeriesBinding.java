package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.databinding.RelativeTextBinding;
import app.queue.SeriesPageModel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import utils.ContextUtils;

/** Binding of row_series: the series' logo (the model's title holds its address) in a clickable cell that opens the series. */
public final class RowSeriesBinding extends RelativeTextBinding {
    // flags: 0x1 viewModel.title, 0x2 viewModel, 0x4 click listener
    private long mDirtyFlags = -1L;
    private final ImageView logoView;

    public RowSeriesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private RowSeriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[0], (AimTextView) bindings[1]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.logoView = (ImageView) bindings[2];
        this.logoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 51) {
            setViewModel((SeriesPageModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SeriesPageModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SeriesPageModel viewModel = this.viewModel;
        String title = null;
        if ((dirtyFlags & 0x3L) != 0) {
            LiveData<String> viewModelTitle = viewModel != null ? viewModel.title : null;
            updateLiveDataRegistration(0, viewModelTitle);
            title = viewModelTitle != null ? viewModelTitle.getValue() : null;
            ContextUtils.bindImage(this.logoView, title);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(v -> onContainerClick());
        }
    }

    private void onContainerClick() {
        SeriesPageModel viewModel = this.viewModel;
        if (viewModel != null && viewModel.listener != null && viewModel.series != null) {
            ((SeriesPageModel.SeriesPageView) viewModel.listener).showSeries(viewModel.series);
        }
    }
}
