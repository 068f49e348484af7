/*
 * Binds a row that holds an image and a recycler; tapping the image calls the article list
 * listener's onClose. Only a full refresh attaches the click listener. Setting the model just
 * stores it and marks a bit that executeBindings never reads, so the model is used only when the
 * image is clicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewModel;
import browse.ArticleListViewModel;
import com.nornevan.c98fm.R;
import listeners.ClickListener;

public final class ImageItemBinding3 extends ListBinding3 implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler is found by view id and stored at index 2. Index 0 is the root LinearLayout
        // and index 1 is the image.
        sViewsWithIds.put(R.id.recItems, 2);
    }

    // views
    public final ImageView mboundView1;
    // listeners
    public final ClickListener mCallback1;

    /**
     * Bit 0x1 means the model was set and 0x2 means a full refresh.
     */
    public long mDirtyFlags = -1L;

    public ImageItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ImageItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler in slot 2 is passed to the base class, which keeps it.
        super(bindingComponent, root, (RecyclerView) bindings[2]);

        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // The image's click listener, given this binding as handler and source id 1.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a refresh attaches the listener. Example: setViewModel sets 0x1, which fails this
        // test, so the pass changes no views.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so every change is reported as not handled.
        return false;
    }

    @Override
    public final void setViewModel(final ArticleListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId) {
        final BaseViewModel viewModel = this.mViewModel;

        if (viewModel != null) {
            // The model's listener must be an ArticleListView or this cast throws. A null model or
            // a null listener makes the click do nothing.
            final ArticleListViewModel.ArticleListView callback = (ArticleListViewModel.ArticleListView) viewModel.listener;
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted, and it must carry an ArticleListViewModel.
        if (variableId == 51) {
            setViewModel((ArticleListViewModel) variable);
            return true;
        }
        return false;
    }
}
