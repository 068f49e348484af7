/*
 * Binds an activity layout whose ScrollView root holds a LinearLayout, and that LinearLayout
 * includes a template layout. The binding passes a CallbackHolder view model down to that included
 * binding. setViewModel, onFieldChange and invalidateAll record changes as bits in mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears those bits under the object lock and
 * pushes values into the child. Invalidation, pending checks and the lifecycle owner are all
 * forwarded to the included binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.callback.CallbackHolder;
import com.nornevan.c98fm.R;

public final class ActivityAtBinding2 extends BaseViewBinding {
    /**
     * Three binding slots, with the activity_at_template include inside the view at slot 1; the
     * include's binding is stored in slot 2 of the array that mapBindings returns.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Bit 0x1 means the included binding changed, 0x2 means the view model changed, and 0x4 means
     * a full invalidation; invalidateAll in the constructor replaces this all-ones start with 0x4.
     */
    public long mDirtyFlags = -1L;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(3)).setIncludes(1, new String[] { "activity_at_template" }, new int[] { 2 }, new int[] { R.layout.activity_at_template });
    }

    public ActivityAtBinding2(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, ActivityAtBinding2.sIncludes, null));
    }

    private ActivityAtBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, (TemplateBindingBase)bindings[2]);
        final ViewDataBinding component = this.component;
        if (component != null) {
            // Ties the included binding to this binding as its container.
            setContainedBinding(component);
        }
        final ScrollView scrollView = (ScrollView)bindings[0];
        scrollView.setTag(null);
        ((LinearLayout)bindings[1]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        // Copying and clearing in one locked step means a change that arrives while bindings run
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CallbackHolder viewModel = super.viewModel;
        final long dirtyBlock2 = mDirtyFlags & 0x6L;
        // Runs only on a full invalidation; after setViewModel alone the flags are 0x2, so this
        // step is skipped and only setItem runs.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.component.setFlag(Boolean.TRUE);
        }
        if (dirtyBlock2 != 0L) {
            this.component.setItem(viewModel);
        }
        // Runs the child's pending bindings in the same pass, even when only bit 0x1 was set.
        executeBindingsOn(this.component);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.component.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.component.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local id 0 is the included binding and id 1 is the view model registered in
        // setViewModel; in both cases only field id 0, a change of the whole object, marks this
        // binding dirty.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeViewModel((CallbackHolder)o, n2);
            }
            case 0: {
                return this.onChangeComponent((TemplateBindingBase)o, n2);
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.component.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(final CallbackHolder viewModel) {
        // Moves change observation from the previous view model to the new one under local id 1
        // before the field is replaced.
        this.updateRegistration(1, viewModel);
        super.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // 51 is the same variable id that setVariable routes here.
        this.notifyPropertyChanged(51);
        this.requestRebind();
    }

    private boolean onChangeComponent(final TemplateBindingBase templateBindingBase, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(final CallbackHolder callbackHolder, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((CallbackHolder) variable);
            return true;
        }
        return false;
    }
}
