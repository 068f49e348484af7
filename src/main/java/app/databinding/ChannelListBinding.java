/*
 * Binds a layout whose root view is a single RecyclerView, which is handed to GridBinding as its
 * list. The ArticleListItemModel it is given is stored but never pushed into any view.
 * invalidateAll sets the dirty flag and executeBindings only clears it, so a rebind changes
 * nothing on screen.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

import app.queue.ArticleListItemModel;

public final class ChannelListBinding extends GridBinding {
    public long mDirtyFlags = -1L;

    public ChannelListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings with one slot returns the root itself at index 0, so the inflated root must
        // be the RecyclerView or this cast throws.
        super(bindingComponent, root, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setViewModel(ArticleListItemModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
