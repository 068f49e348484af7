/*
 * Binds a title bar to a TitleBarViewModel. The title and subtitle text views follow the model's
 * title and subtitle values, and the close button calls close on the model's listener. Observed
 * changes arrive through onFieldChange as bits 0x1 (subtitle) and 0x2 (title); setModel adds 0x4
 * and invalidateAll sets 0x8. executeBindings masks these bits so each text view is refreshed only
 * when its own value, the model or everything changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.w_2;

import adapters.BindingAdapters;
import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;
import titlebar.TitleBarViewModel;
import app.base.BaseViewModel;

public final class TitleBarBinding extends SimpleViewModelBinding implements ClickListener.ClickHandler {

    /**
     * Slot 4 is reserved for the view with id tlbMain, which is found by id only and not stored in
     * a field here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tlbMain, 4);
    }

    public long mDirtyFlags = -1L;

    public final ImageView closeButton;

    public final AimTextView subtitleText;

    public final AimTextView titleText;

    public final ClickListener clickListener;

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are mapped: 0 the root LinearLayout, 1 the close button, 2 the title, 3 the
        // subtitle and 4 tlbMain.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((LinearLayout) bindings[0]).setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.titleText = (AimTextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (AimTextView) bindings[3];
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // executeBindings registers slot 0 for the subtitle and slot 1 for the title, and
                // these cases must match that.
                return onChangeModelSubtitle((w_2<String>) object, fieldId);
            case 1:
                return onChangeModelTitle((w_2<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSubtitle(w_2<String> ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitle(w_2<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(TitleBarViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TitleBarViewModel model = this.model;
        String modelTitleValue = null;
        String modelSubtitleValue;

        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd combines subtitle, model and full rebind. For example, a title change sets only
            // 0x2, and 0xd & 0x2 is 0, so the subtitle is neither re-read nor re-registered and
            // its text view is left alone.
            if ((dirtyFlags & 0xdL) != 0L) {
                w_2<String> modelSubtitle;
                if (model != null) {
                    modelSubtitle = model.subtitle;
                } else {
                    modelSubtitle = null;
                }
                // Re-registering ties the observer to the current model's subtitle, dropping the
                // old one when the model changes or becomes null.
                updateLiveDataRegistration(0, modelSubtitle);
                if (modelSubtitle != null) {
                    modelSubtitleValue = modelSubtitle.getValue();
                } else {
                    modelSubtitleValue = null;
                }
            } else {
                modelSubtitleValue = null;
            }
            // 0xe combines title, model and full rebind.
            if ((dirtyFlags & 0xeL) != 0L) {
                w_2<String> modelTitle;
                if (model != null) {
                    modelTitle = model.title;
                } else {
                    modelTitle = null;
                }
                updateLiveDataRegistration(1, modelTitle);
                if (modelTitle != null) {
                    modelTitleValue = modelTitle.getValue();
                }
            }
        } else {
            modelSubtitleValue = null;
        }
        // Only a full rebind attaches the click listener.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.closeButton.setOnClickListener(this.clickListener);
        }
        // With a null model or an unset value, null is passed to BindingAdapters.setText.
        if ((dirtyFlags & 0xeL) != 0L) {
            BindingAdapters.setText(this.titleText, modelTitleValue);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            BindingAdapters.setText(this.subtitleText, modelSubtitleValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        BaseViewModel model = this.model;
        if (model != null) {
            // A listener that does not implement TitleBarViewModel.Actions throws
            // ClassCastException here; a null listener is ignored.
            TitleBarViewModel.Actions modelActions = (TitleBarViewModel.Actions) model.listener;
            if (modelActions != null) {
                modelActions.close();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setModel((TitleBarViewModel) variable);
            return true;
        }
        return false;
    }
}
