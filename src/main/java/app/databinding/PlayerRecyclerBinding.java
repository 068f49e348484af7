/*
 * Binds a layout made of a LinearLayout root, a clickable ImageView and a RecyclerView to a
 * PodcastListViewModel. Setting the model only marks a dirty bit. executeBindings attaches the
 * click listener on the initial or full rebind. Each click reads the current model and its
 * callback at that moment and calls onClose when both are present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import listeners.ClickListener;
import com.nornevan.c98fm.BR;
import com.nornevan.c98fm.R;

public final class PlayerRecyclerBinding extends ListItemBinding2 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // recItems is found by ID, not by a binding tag, and lands in slot 2 of the three-slot
        // bindings array.
        sViewsWithIds.put(R.id.recItems, 2);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final listeners.ClickListener mCallback1;

    public PlayerRecyclerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills three slots: 0 holds the LinearLayout root, 1 the
        // ImageView and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayerRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, and executeBindings uses it to attach the click listener;
                // the model bit 0x1 changes nothing in the views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                // A value that is not a PodcastListViewModel throws ClassCastException. Any other
                // variable id leaves the binding untouched and returns false.
                setViewModel((browse.PodcastListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable browse.PodcastListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        // Schedules executeBindings. The view model alone drives no view property, so that pass
        // only clears the flags unless 0x2 is also pending.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so bits set during this pass queue
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int flag) {
        // localize variables for thread safety
        // viewModel
        browse.PodcastListViewModel ViewModel = this.viewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel.callback != null
        boolean ViewModelCallbackJavaLangObjectNull = false;



        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            // The callback is cast to PodcastListView, so a callback of another type throws
            // ClassCastException. With a null view model or a null callback, the click does
            // nothing.
            browse.PodcastListViewModel.PodcastListView ViewModelCallback = (browse.PodcastListViewModel.PodcastListView) ViewModel.getCallback();
            ViewModelCallbackJavaLangObjectNull = (ViewModelCallback) != (null);
            if (ViewModelCallbackJavaLangObjectNull) {

                ViewModelCallback.onClose();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    */
}
