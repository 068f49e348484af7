/*
 * Binds a layout whose root RelativeLayout has no expressions. It accepts no variables and
 * observes nothing, so its binding pass only clears the dirty bits. invalidateAll still sets bit
 * 0x2 and requests a rebind, which keeps hasPendingBindings true until that pass runs.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.nornevan.c98fm.R;

public final class SimpleLayoutBinding extends RootLayoutBinding {

  public long dirtyFlags = -1L;

  public SimpleLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private SimpleLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent);
    ((RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting any variable on this binding reports it as
        // unknown.
        return false;
    }
}
