package textinput;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.debug.ScreenshotClickListener;
import debugmenu.DebugViewModel;

/**
 * Binding of the debug dialog's home page (fragment_debug_home): its view model; the page's buttons'
 * {@link ScreenshotClickListener}s act on it.
 */
public class FragmentDebugHomeBinding extends ViewDataBinding implements ScreenshotClickListener.ScreenshotHost {

    @Nullable
    public DebugViewModel viewModel;
    private long mDirtyFlags = -1L;

    public FragmentDebugHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(@Nullable DebugViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public DebugViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof DebugViewModel) {
            setViewModel((DebugViewModel) variable);
            return true;
        }
        return false;
    }
}
