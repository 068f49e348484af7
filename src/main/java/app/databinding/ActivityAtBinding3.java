/*
 * Binds a screen whose root frame holds a linear layout with an included template binding, and
 * passes a CallbackHolder view model into that template. The constructor maps three view slots,
 * links the template as a contained binding and starts with everything dirty. setViewModel and
 * observed changes set bits in dirtyFlags: bit 1 marks a template change, bit 2 the view model and
 * bit 4 a full invalidation. executeBindings uses those bits to push the item and a false flag
 * into the template, then runs the template's own bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;

import app.callback.CallbackHolder;

public final class ActivityAtBinding3 extends DetailBaseBinding {
  public final FrameLayout frameLayout;

  public long dirtyFlags;

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Three binding slots: slot 0 is the frame, slot 1 the linear layout, and slot 2 the binding
    // of the included template layout placed inside slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    String[] layouts = new String[]{"activity_at_template"};
    int[] indexes = new int[]{2};
    int[] layoutIds = new int[]{R.layout.activity_at_template};
    sIncludes.setIncludes(1, layouts, indexes, layoutIds);
  }

  public ActivityAtBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
  }

  private ActivityAtBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 holds the included template's binding, which mapBindings builds from sIncludes; the
    // base class keeps it as contentBinding.
    super(bindingComponent, root, (TemplateBindingBase)bindings[2]);
    this.dirtyFlags = -1L;
    // Linking the template as contained forwards its rebind requests to this binding, so both
    // rebind in one pass.
    this.setContainedBinding(this.contentBinding);
    this.frameLayout = (FrameLayout)bindings[0];
    this.frameLayout.setTag(null);
    LinearLayout contentLayout = (LinearLayout)bindings[1];
    contentLayout.setTag(null);
    this.setRootTag(root);
    // Replaces the initial -1 with bit 4 alone, so the first executeBindings pushes both the view
    // model and the flag.
    this.invalidateAll();
  }

  public final boolean hasPendingBindings() {
    synchronized(this) {
      if(this.dirtyFlags != 0L) {
        return true;
      }
    }

    // Pending work in the included template counts as well, because executeBindings runs that
    // binding too.
    if(this.contentBinding.hasPendingBindings()) {
      return true;
    } else {
      return false;
    }
  }

  public final void invalidateAll() {
    synchronized(this) {
      // Bit 4 alone covers everything, since executeBindings tests flags & 6 and flags & 4 and
      // both are nonzero for 4.
      this.dirtyFlags = 4L;
    }

    this.contentBinding.invalidateAll();
    this.requestRebind();
  }

  public final void setLifecycleOwner(LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    this.contentBinding.setLifecycleOwner(owner);
  }

  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
    case 0:
      return this.onChangeContentBinding((TemplateBindingBase)object, fieldId);
    case 1:
      return this.onChangeViewModel((CallbackHolder)object, fieldId);
    default:
      return false;
    }
  }

  private boolean onChangeContentBinding(TemplateBindingBase contentBinding, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 1L;

        return true;
      }
    default:
      return false;
    }
  }

  private boolean onChangeViewModel(CallbackHolder viewModel, int fieldId) {
    switch(fieldId) {
    case 0:
      synchronized(this) {
        this.dirtyFlags |= 2L;

        return true;
      }
    default:
      return false;
    }
  }

  public final void setViewModel(CallbackHolder viewModel) {
    // Registers the holder as field 1, so its changes reach onChangeViewModel and set bit 2.
    this.updateRegistration(1, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      this.dirtyFlags |= 2L;
    }

    this.notifyPropertyChanged(51);
    super.requestRebind();
  }

  public final void executeBindings() {
    long flags;
    synchronized(this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    CallbackHolder viewModel = this.mViewModel;
    // Masks bits 2 and 4. For flags 2 (only setViewModel was called) this gives 2, so the item is
    // pushed but the flag is not.
    long viewModelDirty = flags & 6L;
    if ((flags & 4L) != 0L) {
      // This runs only on a full invalidation; a view model change leaves the template's flag as
      // it is.
      this.contentBinding.setFlag(Boolean.valueOf(false));
    }

    if (viewModelDirty != 0L) {
      this.contentBinding.setItem(viewModel);
    }

    // Runs after setItem, so the template binds with the new item in the same pass.
    executeBindingsOn(this.contentBinding);

  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 51 is the only one accepted; any other id returns false without storing
        // anything.
        if (variableId == 51) {
            setViewModel((CallbackHolder) variable);
            return true;
        }
        return false;
    }
}
