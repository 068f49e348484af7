/*
 * Binds a frame that hosts an included playbar layout and a content frame to a ViewModelBase,
 * passing the view model's playbarViewModel down to the playbar binding. Setting the view model or
 * invalidating marks bits in mDirtyFlags. executeBindings then hands the playbar view model to the
 * included binding and runs that binding's pending work. The included binding also shares this
 * binding's lifecycle owner and counts toward hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.queue.PlaybarVM;
import viewmodel.ViewModelBase;
import com.nornevan.c98fm.R;

public final class MainPlayerBinding extends PlayerLayoutBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: the playbar is included inside the root view (index 0), and its binding
        // goes to slot 1.
        sIncludes = new IncludedLayouts(3);
        String[] layoutNames = {"playbar"};
        int[] layoutIds = {1};
        int[] layoutTags = {R.layout.playbar};
        sIncludes.setIncludes(0, layoutNames, layoutIds, layoutTags
                );
        sViewsWithIds = new SparseIntArray();
        // lytContentFrame is found by id and placed in slot 2.
        sViewsWithIds.put(R.id.lytContentFrame, 2);
    }

    /**
     * Bits: 0x1 included playbar changed, 0x2 view model replaced, 0x4 full invalidation.
     */
    public long mDirtyFlags;
    public final FrameLayout mboundView0;

    public MainPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the content frame first and the playbar binding second.
        super(bindingComponent, root, (FrameLayout) bindings[2]
                , (PlaybarBinding) bindings[1]);
        mDirtyFlags = -1;
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        // includedBinding is set by the superclass constructor, so it can only be read here after
        // super returns.
        ViewDataBinding included = this.includedBinding;
        if (included != null) {
            setContainedBinding(included);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if ((includedBinding.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 forces the playbar view model to be passed down again, and the included binding
            // is invalidated alongside.
            mDirtyFlags = 4;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMboundView1001((PlaybarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMboundView1001(PlaybarBinding ViewDataBinding, int fieldId) {
        // Only field id 0 marks the playbar dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ViewModelBase viewModel) {
        // The view model itself is not observed. A later change to its playbarViewModel field
        // reaches the playbar only after another setViewModel or invalidateAll.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ViewModelBase viewModel = this.viewModel;
        PlaybarVM boolViewModel = null;
        // 0x6 covers 0x2 and 0x4. With a null view model, the playbar gets a null view model.
        if (((dirtyFlags & 0x6L) != 0)) {
            if ((viewModel) != null) {
                boolViewModel = viewModel.playbarViewModel;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedBinding.setViewModel(boolViewModel);
        }
        // Runs after the view model is handed over, so the playbar binds with the new value in the
        // same pass.
        executeBindingsOn(this.includedBinding);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the playbar's observers follow the same lifecycle as this binding's.
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((ViewModelBase) variable);
            return true;
        }
        return false;
    }
}
