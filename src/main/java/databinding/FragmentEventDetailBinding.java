package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.databinding.WebBinding;
import app.events.viewmodel.EventViewModel;

/** Binding of fragment_event_detail: a close image and a web view showing the event's description. */
public final class FragmentEventDetailBinding extends WebBinding {
    // flags: 0x1 viewModel.descriptionText, 0x2 viewModel, 0x4 click listener
    private long mDirtyFlags = -1L;

    public FragmentEventDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentEventDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (WebView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.imageView.setTag(null);
        this.webView.setTag(null);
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
            setViewModel((EventViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EventViewModel viewModel) {
        this.mViewModel = viewModel;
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
        EventViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x2L) != 0 && viewModel != null) {
            this.webView.setWebChromeClient(viewModel.getChromeClient());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            LiveData<String> description = viewModel != null ? viewModel.getDescriptionText() : null;
            updateLiveDataRegistration(0, description);
            String html = description != null ? description.getValue() : null;
            if (html != null) {
                this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(v -> onCloseClick());
        }
    }

    private void onCloseClick() {
        EventViewModel viewModel = this.mViewModel;
        if (viewModel != null && viewModel.listener != null) {
            ((EventViewModel.EventViewListener) viewModel.listener).dismiss();
        }
    }
}
