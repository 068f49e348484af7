package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.StreamListViewModel;
import com.nornevan.c98fm.R;

public final class ListItemBinding extends ListBinding4 {

    public long mDirtyFlags = -1L;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, (RecyclerView) n(bindingComponent, root, 1, null, null)[0]);

        this.recyclerView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void l() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        t();
    }

    @Override
    public final boolean p(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final void setViewModel(final StreamListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
