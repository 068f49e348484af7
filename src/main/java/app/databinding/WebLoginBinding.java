/*
 * Binds a web login page. It reuses the base class's title, artwork and header views as back,
 * close and submit controls and forwards each click to the listener held by the current view
 * model. Listeners are attached on the full pass after invalidateAll (bit 2). setViewModel sets
 * bit 1, which executeBindings does not read, since handleClick looks up the view model at click
 * time. No field is observed, so onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

import app.base.BaseViewModel;
import listeners.ClickListener;
import listeners.ClickListener.ClickHandler;
import webmodel.DigicelWebViewModel;

public final class WebLoginBinding extends WebPageBinding implements ClickHandler {

    public static final SparseIntArray viewIdIndex;
    public final ClickListener submitClickListener;
    public final ClickListener closeClickListener;
    public final ClickListener backClickListener;
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;

    static {
        // Ids map to slots 4 to 9; slots 0 to 3 are filled by mapBindings without this map.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.lytDigicelLogin, 4);
        viewIdIndex.put(R.id.webView, 5);
        viewIdIndex.put(R.id.lytContentFrame, 6);
        viewIdIndex.put(R.id.txtTitle, 7);
        viewIdIndex.put(R.id.txtSubtext, 8);
        viewIdIndex.put(R.id.prgWebLoading, 9);
    }

    public WebLoginBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts) null, viewIdIndex));
    }

    private WebLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call receives the views in its own parameter order, which differs from slot
        // order; for example, the loading progress bar is slot 9 and the web view is slot 5.
        super(bindingComponent, root, (AimTextView) bindings[1], (ImageView) bindings[3], (FrameLayout) bindings[6], (FrameLayout) bindings[4], (ProgressBar) bindings[9], (AimTextView) bindings[2], (AimTextView) bindings[8], (AimTextView) bindings[7], (WebView) bindings[5]);
        
        AimTextView titleTextView = (AimTextView) bindings[1];

        AimTextView headerTextView = (AimTextView) bindings[2];

        AimTextView subtextView = (AimTextView) bindings[8];

        AimTextView txtTitleView = (AimTextView) bindings[7];

        WebView webView = (WebView) bindings[5];
        // The title and header get the semi-bold font string resource as their tag in place of a
        // cleared tag.
        this.titleText.setTag(this.titleText.getResources().getString(R.string.font_semi_bold));
        this.artwork.setTag((Object) null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.headerText.setTag(this.headerText.getResources().getString(R.string.font_semi_bold));
        root.setTag(R.id.dataBinding, this);
        // Ids 2, 3 and 1 select the submit, close and back branches of handleClick.
        this.submitClickListener = new ClickListener((ClickHandler) this, 2);
        this.closeClickListener = new ClickListener((ClickHandler) this, 3);
        this.backClickListener = new ClickListener((ClickHandler) this, 1);
        this.invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(DigicelWebViewModel viewModel) {
        // No updateRegistration, so only this reference is kept; clicks read it when they happen.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Click listeners are attached only on the full rebind after invalidation.
        if ((flags & 2L) != 0L) {
            // The title acts as back, the artwork as close and the header as submit.
            this.titleText.setOnClickListener(this.backClickListener);
            this.artwork.setOnClickListener(this.closeClickListener);
            this.headerText.setOnClickListener(this.submitClickListener);
        }

    }

    @Override
    public void handleClick(int id) {
        // Each branch reads the view model afresh, casts its listener to the page's view interface
        // and does nothing if either is null.
        switch (id) {
            case 1:
                BaseViewModel currentViewModel = this.viewModel;
                boolean hasViewModel = false;
                if (currentViewModel != null) {
                    hasViewModel = true;
                }

                if (hasViewModel) {
                    // The cast requires listener to implement the page's view interface; any other
                    // non-null type throws ClassCastException.
                    DigicelWebViewModel.DigicelWebView backView = (DigicelWebViewModel.DigicelWebView) currentViewModel.listener;
                    if (backView != null) {
                        backView.onBack();
                    }
                }
                break;
            case 2:
                currentViewModel = this.viewModel;
                hasViewModel = false;
                if (currentViewModel != null) {
                    hasViewModel = true;
                }

                if (hasViewModel) {
                    DigicelWebViewModel.DigicelWebView submitView = (DigicelWebViewModel.DigicelWebView) currentViewModel.listener;
                    if (submitView != null) {
                        submitView.onSubmit();
                    }
                }
                break;
            case 3:
                currentViewModel = this.viewModel;
                hasViewModel = false;
                if (currentViewModel != null) {
                    hasViewModel = true;
                }

                if (hasViewModel) {
                    DigicelWebViewModel.DigicelWebView closeView = (DigicelWebViewModel.DigicelWebView) currentViewModel.listener;
                    if (closeView != null) {
                        closeView.onClose();
                    }
                }
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, the only bit executeBindings checks, so each full invalidation reattaches
            // the three listeners.
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 51 is the only one accepted; any other returns false.
        if (variableId == 51) {
            setViewModel((DigicelWebViewModel) variable);
            return true;
        }
        return false;
    }
}
