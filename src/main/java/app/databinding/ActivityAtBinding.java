/*
 * Binds an activity layout whose linear container includes a template layout, passing a
 * CallbackHolder view model to the included handler binding as its item. Changes set bits in
 * dirtyFlags under the object lock: 1 from the included binding, 2 for the view model and 4 for
 * full invalidation. executeBindings takes and clears the bits, pushes values into handler, then
 * runs handler's pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also
 * forward to handler, so the pair acts as one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.callback.CallbackHolder;

import com.nornevan.c98fm.R;

public final class ActivityAtBinding extends ViewModelBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long dirtyFlags;

    static {
        // Three slots; the LinearLayout at slot 1 includes the template, whose binding is stored
        // at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        String[] includedLayouts = new String[]{"activity_at_template"};
        sIncludes.setIncludes(1, includedLayouts, new int[]{2}, new int[]{R.layout.activity_at_template});
    }

    public ActivityAtBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, (SparseIntArray) null));
    }

    private ActivityAtBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TemplateBindingBase) bindings[2]);
        dirtyFlags = -1L;

        // Makes handler report its rebinds through this binding; skipped when the include is
        // absent.
        if (this.handler != null) {
            setContainedBinding(this.handler);
        }

        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Lets the binding be found from its root view; invalidateAll then schedules the first
        // full pass.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean itemChanged;
        boolean fullRebind;
        CallbackHolder currentViewModel = null;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        currentViewModel = viewModel;

        // Example: after setViewModel alone flags is 2, so the item is pushed but setFlag is not
        // called; after invalidateAll flags is 4 and both run.
        itemChanged = (flags & 0x6L) != 0L;
        fullRebind = (flags & 0x4L) != 0L;

        if (fullRebind) {
            handler.setFlag(true);
        }
        if (itemChanged) {
            handler.setItem(currentViewModel);
        }

        executeBindingsOn(handler);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (handler.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; bit 4 alone reaches both
            // updates in executeBindings.
            this.dirtyFlags = 4L;
        }

        handler.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setHandler((TemplateBindingBase) object, fieldId);
            case 1:
                return this.onViewModelChanged((CallbackHolder) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(CallbackHolder viewModel) {
        // Registration on slot 1 routes the view model's notifications through onFieldChange to
        // onViewModelChanged.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }

        notifyPropertyChanged(51);
        requestRebind();
    }

    private boolean setHandler(TemplateBindingBase item, int fieldId) {
        boolean changed = false;
        // Only fieldId 0, meaning all properties changed, sets a bit and reports a change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }

            changed = true;
        }

        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.handler.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onViewModelChanged(CallbackHolder item, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            changed = true;
        }

        return changed;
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
