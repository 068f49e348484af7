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
    private final Object[] mBindings;

    public FragmentDebugHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mBindings = mapBindings(bindingComponent, root, 4, null, null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // the page's buttons: send the logs, send them with a screenshot, the log-in page
        for (int i = 1; i < 4; i++) {
            ((View) mBindings[i]).setOnClickListener(new ScreenshotClickListener(this, i));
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
