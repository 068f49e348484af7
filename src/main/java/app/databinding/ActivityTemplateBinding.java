/*
 * Binds a scrolling screen whose inner layout includes a second layout, and passes the screen's
 * callback model down into that included binding. The view model is watched through observer slot
 * 1, and the included binding reports through slot 0. Both slots set bits in mDirtyFlags.
 * executeBindings then reads and clears those bits under the object lock and pushes values into
 * the included binding. invalidateAll, hasPendingBindings and setLifecycleOwner are each forwarded
 * to the included binding, so the two stay in step.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.callback.CallbackHolder;
import com.nornevan.c98fm.R;

public final class ActivityTemplateBinding extends DetailPanelBinding {

    /**
     * Describes the include: one included layout placed inside the view at bindings index 1, with
     * its binding stored at index 2 of the three-slot array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, new String[]{"activity_at_template"}, new int[]{2}, new int[]{R.layout.activity_at_template});
    }

    /**
     * Bit 0x1 means the included binding changed, 0x2 means the view model changed, and 0x4 means
     * a full refresh. Starting at -1 marks every bit dirty until the constructor's invalidateAll
     * narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public ActivityTemplateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private ActivityTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the binding created for the included layout, and it becomes the inherited
        // contentBinding field.
        super(bindingComponent, root, (TemplateBindingBase) bindings[2]);

        if (this.contentBinding != null) {
            setContainedBinding(this.contentBinding);
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);

        // Storing this binding under the dataBinding tag lets the library find it again from the
        // root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock means a change that arrives during the pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CallbackHolder viewModel = this.mViewModel;
        // Example: after setViewModel only 0x2 is set, so setItem runs and setFlag does not. After
        // invalidateAll, 0x4 is set, so both run. Bit 0x1 is not in either mask.
        final long dirtyFlags0x6L = dirtyFlags & 0x6L;
        if ((dirtyFlags & 0x4L) != 0) {

            this.contentBinding.setFlag(true);
        }
        if (dirtyFlags0x6L != 0) {

            this.contentBinding.setItem(viewModel);
        }
        // Always flushes the included binding so it applies the values just pushed in during this
        // same pass.
        executeBindingsOn(this.contentBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the included binding still has work, even when this
        // binding's own flags are clear.
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 rather than OR-ing it replaces any partial bits, because a full
            // refresh covers them.
            mDirtyFlags = 0x4L;
        }
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0:
            // Slot 0 is the included binding and slot 1 is the view model; any other slot is
            // ignored and reported as unchanged.
            return onChangeContentBinding((TemplateBindingBase) object, fieldId);
        case 1:
            return onChangeViewModel((CallbackHolder) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContentBinding(final TemplateBindingBase variable, final int fieldId) {
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(final CallbackHolder variable, final int fieldId) {
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final CallbackHolder viewModel) {
        // Registers the model in observer slot 1, so its property changes come back through
        // onFieldChange. Passing null clears that slot.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 51 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so any LiveData it observes follows this
        // screen's lifecycle.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted. It must carry a CallbackHolder or the cast throws; any other id
        // returns false.
        if (variableId == 51) {
            setViewModel((CallbackHolder) variable);
            return true;
        }
        return false;
    }
}
