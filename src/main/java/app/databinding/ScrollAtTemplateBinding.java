/*
 * Binds a scroll view whose inner layout includes a template layout, and passes its callback
 * holder down to that included binding. The dirty bits are 0x1 for a change in the included
 * binding, 0x2 for a new or changed holder and 0x4 for a full rebind. executeBindings sets the
 * child's flag to true on a full rebind, hands the child the holder when 0x2 or 0x4 is set, then
 * runs the child's own pass. The holder is observed under local field id 1, so its property
 * changes rebind the child just as setViewModel does.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

import app.callback.CallbackHolder;

public final class ScrollAtTemplateBinding extends ViewModelBinding {
  /**
   * Three binding slots. The include inside slot 1's layout fills slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

  static {
    String[] includedLayouts = {"activity_at_template"};
    sIncludes.setIncludes(
        1, includedLayouts,
        new int[] {2},
        new int[] {R.layout.activity_at_template});
  }
  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
   */
  public long mDirtyFlags = -1L;

  public ScrollAtTemplateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
  }

  private ScrollAtTemplateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TemplateBindingBase) bindings[2]
        );
    if (this.childBinding != null) {
      setContainedBinding(this.childBinding);
    }
    ((ScrollView) bindings[0]).setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    CallbackHolder viewModel = this.viewModel;
    // 0x6 covers a new holder and a full rebind. For example, after setViewModel the flags are
    // 0x2, so only setItem runs and setFlag is skipped.
    boolean viewModelFlag = (dirtyFlags & 0x6L) != 0;
    if ((dirtyFlags & 0x4L) != 0) {
        // Only a full rebind writes the flag, so it is set on the first pass and after each
        // invalidateAll.
        this.childBinding.setFlag(Boolean.TRUE);
    }
    if (viewModelFlag) {
        this.childBinding.setItem(viewModel);
    }
    // The child's pass runs last, so it sees the flag and item written above.
    executeBindingsOn(this.childBinding);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // Invalidating the child as well keeps the two in step, so the next pass redraws the child
    // fully.
    this.childBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (this.childBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.childBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeActivityAtTemplate((TemplateBindingBase) variable, fieldId);
      case 1 :
        return onChangeViewModel((CallbackHolder) variable, fieldId);
    }
    return false;
  }
  private boolean onChangeActivityAtTemplate(TemplateBindingBase ActivityAtTemplate, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModel(CallbackHolder ViewModel, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(CallbackHolder ViewModel) {
    // Registering before storing the holder replaces any earlier observer. Property changes on the
    // new holder then arrive through onFieldChange as local field 1.
    updateRegistration(1, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((CallbackHolder) variable);
            return true;
        }
        return false;
    }
}
