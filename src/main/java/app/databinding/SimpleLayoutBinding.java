package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.nornevan.c98fm.R;

public final class SimpleLayoutBinding extends RootLayoutBinding {

  public long dirtyFlags = -1L;

  public SimpleLayoutBinding(androidx.databinding.f_2 bindingComponent, View root) {
    this(bindingComponent, root, n(bindingComponent, root, 1, null, null));
  }
  private SimpleLayoutBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent);
    ((RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.ViewIds.dataBinding, this);
    l();
  }

  @Override
  public final void f() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public final boolean j() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void l() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    t();
  }

  @Override
  public final boolean p(int localFieldId, int fieldId, Object variable) {
    return false;
  }
}
