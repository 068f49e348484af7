package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.CategorySelectionModel;
import com.nornevan.c98fm.R;

public final class ListBinding2 extends AbstractListBinding {

    public long mDirtyFlags = -1L;

    public ListBinding2(f_2 bindingComponent, View root) {
        super(bindingComponent, root, (RecyclerView) ViewDataBinding.n(bindingComponent, root, 1, null, null)[0]);
        this.listView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        t();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean p(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final void setViewModel(final CategorySelectionModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
