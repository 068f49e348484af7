/*
 * Binds a web page screen to a WebViewModel. The model's progress LiveData drives the progress
 * bar, its loading LiveData shows or hides the frame layout, and a click on the image view closes
 * the page through the model's callback. Each LiveData change sets its own dirty bit, so
 * executeBindings updates only the view it feeds, while a new model or invalidateAll updates both.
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

public final class WebPageBinding2 extends WebViewBinding2 implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar and web view are found by ID into slots 4 and 5 of the six-slot array. Slots
        // 0 to 3 hold the root, the image view, the frame layout and the progress bar.
        sViewsWithIds.put(R.id.tlbMain, 4);
        sViewsWithIds.put(R.id.webPage, 5);
    }
    // views
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.ImageView imageView;
    // listeners
    @Nullable
    private final listeners.ClickListener mCallback2;

    public WebPageBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebPageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The progress bar and web view go to WebViewBinding2, which owns the progressBar field
        // used below.
        super(bindingComponent, root
            , (android.widget.ProgressBar) bindings[3]
            , (com.renvolia.framework.mvvvm.view.AIMWebView) bindings[5]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 belongs to both view masks, 0xd and 0xe, as well as the listener check,
                // so this refreshes everything.
                mDirtyFlags = 0x8L;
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
                // A value that is not a WebViewModel throws ClassCastException; other ids leave
                // the binding as it is and return false.
                setViewModel((browser.WebViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable browser.WebViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model re-registers both LiveData fields and
            // reloads their values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the progress LiveData and 1 is the loading LiveData, matching the
        // indexes passed to updateLiveDataRegistration.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case 1 :
            return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        // Only BR._all, which a LiveData change sends, marks bit 0x1. Returning true makes the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelProgress = 0;
        boolean viewModelLoading = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgress1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading1 = null;

        synchronized(this) {
            // Snapshot and clear under the lock, so a LiveData change during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        browser.WebViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {



                // Example: the progress LiveData emits 40 and onChangeViewModelProgress sets 0x1.
                // Since 0x1 & 0xd is non-zero and 0x1 & 0xe is zero, only setProgress(40) runs and
                // the frame layout is untouched.
                if ((dirtyFlags & 0xdL) != 0) {
                        // read viewModel.progress
                        viewModelProgress1 = (viewModel != null) ? viewModel.getProgress() : null;
                        // Moves the slot 0 observer to the current progress LiveData, or removes
                        // it when the model is null.
                        updateLiveDataRegistration(0, viewModelProgress1);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.getValue())
                        viewModelProgress = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgress1 != null ? viewModelProgress1.getValue() : null);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        // read viewModel.loading
                        viewModelLoading1 = (viewModel != null) ? viewModel.getLoading() : null;
                        // Moves the slot 1 observer to the current loading LiveData, or removes it
                        // when the model is null.
                        updateLiveDataRegistration(1, viewModelLoading1);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                        viewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading1 != null ? viewModelLoading1.getValue() : null);
                    // Bits 0x10 and 0x20 record the branch taken; nothing later reads them.
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelLoading) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read viewModelLoading ? View.VISIBLE : View.GONE
                        viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind; the model and its callback are read when the click
            // happens.
            this.imageView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.frameLayout.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setProgress(viewModelProgress);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int flag) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.callback != null
        boolean viewModelCallbackJavaLangObjectNull = false;
        // viewModel
        browser.WebViewModel viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Logging runs for any click while a model is set, even when that model's callback is
            // null.
            logging.Logger.log(viewModel, "close()");

            // The callback is cast to WebViewModel.Callback, so another type throws
            // ClassCastException. A null callback ends the click after logging.
            browser.WebViewModel.Callback viewModelCallback = (browser.WebViewModel.Callback) viewModel.getCallback();
            viewModelCallbackJavaLangObjectNull = (viewModelCallback) != (null);
            if (viewModelCallbackJavaLangObjectNull) {

                viewModelCallback.close();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading is false
        flag 5 (0x20L): viewModel.loading is true
    */
}
