/*
 * Binds a layout holding a frame container and two buttons to an EmailVerifViewModel. The
 * constructor maps the three tagged views, registers itself on the root and forces a full
 * invalidation. executeBindings then attaches one ClickListener to each button, and onClick
 * switches on that listener's id. Each click reads the current viewModel at that moment, so
 * swapping the view model needs no rewiring. The first button calls onPrimaryAction and the second
 * starts a user reload through AuthManager.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.auth.AuthManager;
import app.callbacks.DispatchingCallback;
import emailverifvm.EmailVerifViewModel;
import screen.ScreenViewModel;
import com.nornevan.c98fm.R;

import java.lang.ref.WeakReference;

public final class ButtonPairBinding extends app.databinding.ContentBinding2 implements listeners.ClickListener.ClickHandler {

    // views
    public final android.widget.FrameLayout container;
    public final com.renvolia.framework.mvvvm.view.AimButton firstButton;
    public final com.renvolia.framework.mvvvm.view.AimButton secondButton;
    // listeners
    public final listeners.ClickListener secondListener;
    public final listeners.ClickListener firstListener;

    public ButtonPairBinding(DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);
        // mapBindings returns a three-slot array indexed by each view's binding tag; slots 0 to 2
        // are the container, the first button and the second button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the binding marker used during mapping, leaving the view's tag
        // free for other code.
        this.container.setTag(null);
        this.firstButton = (com.renvolia.framework.mvvvm.view.AimButton) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (com.renvolia.framework.mvvvm.view.AimButton) bindings[2];
        this.secondButton.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding(root) return
        // this instance later.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.secondListener = new listeners.ClickListener(this, 2);
        // ClickListener hands its id back to onClick: 1 selects the primary action and 2 the
        // reload branch.
        this.firstListener = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, so a pending view-model bit is dropped;
                // only 0x2 matters to executeBindings anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EmailVerifViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EmailVerifViewModel ViewModel, int fieldId) {
        // Only property id 0 marks the binding dirty; any other property id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(EmailVerifViewModel ViewModel) {
        // Observes the new view model as local field 0, replacing any observer on the previous
        // one, so its change notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id) {
        switch(id) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                ScreenViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A null view model makes the click a no-op.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrimaryAction();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                EmailVerifViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    DispatchingCallback callback = new DispatchingCallback(viewModel, 3);
                    // reloadUser receives only a weak reference, so AuthManager holds no strong
                    // reference to the callback created above.
                    WeakReference reference = new WeakReference<>(callback);
                    viewModel.setLoading(true);
                    AuthManager.getInstance();
                    AuthManager.Companion.reloadUser(reference);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps a flag set during the view updates for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only flag 0x2 wires listeners. Example: after setViewModel the snapshot is 0x1, and 0x1
        // & 0x2 is 0, so no view is touched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(firstListener);
            this.secondButton.setOnClickListener(secondListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a value that is not an EmailVerifViewModel throws
        // ClassCastException on the cast.
        if (variableId == 51) {
            setViewModel((EmailVerifViewModel) variable);
            return true;
        }
        return false;
    }
}
