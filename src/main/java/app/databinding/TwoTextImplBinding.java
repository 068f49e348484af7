package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class TwoTextImplBinding extends TwoTextBinding {
  public static final SparseIntArray sViewsWithIds = TwoTextImplBinding.getSparseIntArray();

  public long mDirtyFlags = -1L;

  public TwoTextImplBinding(f_2 bindingComponent, View root) {
    super(bindingComponent, root);
    final Object[] bindings =
        ViewDataBinding.n(bindingComponent, root, 3, null, sViewsWithIds);
    final AimTextView txtBody = (AimTextView) bindings[2];
    final AimTextView txtHeading = (AimTextView) bindings[1];
    final RelativeLayout rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(R.ViewIds.dataBinding, this);
    l();
  }

  private static SparseIntArray getSparseIntArray() {
    final SparseIntArray sparseIntArray = new SparseIntArray();
    sparseIntArray.put(R.ViewIds.txtHeading, 1);
    sparseIntArray.put(R.ViewIds.txtBody, 2);
    return sparseIntArray;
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
      return mDirtyFlags != 0;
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
}
