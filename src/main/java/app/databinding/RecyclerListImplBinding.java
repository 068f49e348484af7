package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

public final class RecyclerListImplBinding extends RecyclerListBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.ViewIds.recItems, 1);
  }

  public RecyclerListImplBinding(f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RecyclerListImplBinding(f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[1]);
    final LinearLayout rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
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
  public void setHandler() {}
}
