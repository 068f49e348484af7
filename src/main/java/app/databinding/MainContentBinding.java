/*
 * Binds a content frame, a logo image, a button and a RecyclerView to an ItemViewModel, and routes
 * clicks to a callback held by that view model. The constructor maps six views, three of them
 * found by id through sViewsWithIds, and hands the button, frame and list to ItemsBinding2.
 * executeBindings wires the logo to the close branch and the button to the action branch on a full
 * invalidation. onClick reads viewModel.listener at click time. No field is observed, so setting
 * the view model only marks a flag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewModel;
import queuemodel.ItemViewModel;
import logging.Logger;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimButton;

public final class MainContentBinding extends app.databinding.ItemsBinding2 implements listeners.ClickListener.ClickHandler {

    /**
     * Maps view ids to binding-array slots 3 to 5 for views that carry no binding tag, so
     * mapBindings can place them.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tlbMain, 3);
        sViewsWithIds.put(R.id.recItems, 4);
        sViewsWithIds.put(R.id.lytContentFrame, 5);
    }
    // views
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.ImageView logoView;
    // listeners
    public final listeners.ClickListener closeListener;
    public final listeners.ClickListener actionListener;

    public MainContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MainContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (the tagged button), slot 5 (lytContentFrame) and slot 4 (recItems) go to the
        // superclass, which supplies the button field cleared on the next line.
        super(bindingComponent, root, (AimButton) bindings[2], (FrameLayout) bindings[5], (RecyclerView) bindings[4]);
        this.button.setTag(null);
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        this.logoView = (ImageView) bindings[1];
        this.logoView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.closeListener = new listeners.ClickListener(this, 1);
        // ClickListener ids route to onClick: 1 to the close branch, 2 to the action branch.
        this.actionListener = new listeners.ClickListener(this, 2);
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every change notification is ignored.
        return false;
    }

    @Override
    public final void setViewModel(ItemViewModel ViewModel) {
        // Without updateRegistration, later changes inside the view model trigger no rebind.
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
                BaseViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    Logger.log(viewModel, "close()");
                    // viewModel.listener must be null or an ItemViewModel.Callback, because any
                    // other type throws ClassCastException here. A null callback ends the click
                    // after the log call.
                    ItemViewModel.Callback callback = (ItemViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.close();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                BaseViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Same contract as the close branch, without logging.
                    ItemViewModel.Callback callback = (ItemViewModel.Callback) viewModel.listener;
                    if (callback != null) {
                        callback.onAction();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (0x2) attaches listeners; the 0x1 set by setViewModel is
        // ignored here, and the listeners still reach the new model because onClick reads it on
        // each click.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(actionListener);
            this.logoView.setOnClickListener(closeListener);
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
        if (variableId == 51) {
            // A value that is not an ItemViewModel throws ClassCastException; other ids return
            // false.
            setViewModel((ItemViewModel) variable);
            return true;
        }
        return false;
    }
}
