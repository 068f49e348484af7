package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.PublisherSelectionModel;
import com.nornevan.c98fm.R;

public final class RecyclerOnlyImplBinding extends RecyclerOnlyBinding {
  public long mDirtyFlags = -1L;

  public RecyclerOnlyImplBinding(f_2 bindingComponent, View root) {
    super(bindingComponent, root, (RecyclerView) ViewDataBinding.n(bindingComponent, root, 1, null, null)[0]);
    recyclerView.setTag(null);
    root.setTag(R.ViewIds.dataBinding, this);
    l();
  }

  @Override
  public void f() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean j() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void l() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    t();
  }

  @Override
  public boolean p(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public void setModel(PublisherSelectionModel playlistsViewModel) {
    super.model = playlistsViewModel;
  }
}
