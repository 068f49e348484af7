/*
 * Binds a home screen: a linear layout with an included template binding (emptyView) and a
 * RecyclerView, fed by a view model that setViewModel stores. executeBindings reads feedPresenter
 * from the view model, hands it to the template, then runs the template's own bindings. Bit 1
 * marks a template change, bit 2 the view model and bit 4 a full invalidation; only bits 2 and 4
 * lead to work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

import app.queue.StationDetailModel;
import stack.StackViewModel;
import home.HomePresenter;

public final class HomeLayoutBinding extends ListScreenBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: slot 0 is the root layout holding the include, slot 1 the included template's
    // binding, and slot 2 the RecyclerView found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    String[] layouts = new String[]{"home_layout_template"};
    int[] indexes = new int[]{1};
    int[] layoutIds = new int[]{R.layout.home_layout_template};
    sIncludes.setIncludes(0, layouts, indexes, layoutIds);
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recItems, 2);
  }

  public long mDirtyFlags;

  public HomeLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HomeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class receives the template binding from slot 1 and the list from slot 2.
    super(bindingComponent, root, (HomeBaseBinding)bindings[1], (RecyclerView)bindings[2]);
    this.mDirtyFlags = -1L;
    // Linking the template as contained forwards its rebind requests through this binding.
    this.setContainedBinding(this.emptyView);
    ((LinearLayout)bindings[0]).setTag((Object)null);
    this.setRootTag(root);

    this.invalidateAll();
  }

  public final boolean hasPendingBindings() {
    synchronized(this) {
      if(this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // Pending work in the template counts as well, because executeBindings runs that binding.
    if(this.emptyView.hasPendingBindings()) {
      return true;
    } else {
      return false;
    }

  }

  public final void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 4L;
    }

    // The template is invalidated too, so a full rebind also redraws its views.
    this.emptyView.invalidateAll();
    this.requestRebind();
  }

  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.emptyView.setLifecycleOwner(lifecycleOwner);
  }

  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
      case 0:
        return this.onChangeHomeBinding((HomeBaseBinding)object, fieldId);
      default:
        return false;
    }
  }

  private boolean onChangeHomeBinding(HomeBaseBinding homeBinding, int fieldId) {
    switch(fieldId) {
      case 0:
        synchronized(this) {
          this.mDirtyFlags |= 1L;

          return true;
        }
      default:
        return false;
    }
  }

  public final void setViewModel(StackViewModel viewModel) {
    // The view model is stored but not registered for observation. Only this call sets bit 2, so
    // changes inside the model don't trigger a rebind by themselves.
    this.viewModel = viewModel;
    synchronized(this) {
      this.mDirtyFlags |= 2L;
    }

    this.notifyPropertyChanged(51);
    super.requestRebind();
  }

  public final void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    // The stored field is read as a HomePresenter. Its feedPresenter is taken only when bit 2 or
    // bit 4 is set and the view model is non-null.
    HomePresenter<?> viewModel = this.viewModel;
    StationDetailModel feedPresenter = null;
    long viewModelDirty = dirtyFlags & 6L;
    if(viewModelDirty != 0L && viewModel != null) {
      feedPresenter = viewModel.feedPresenter;
    }

    // With a null view model the template still receives null here, which clears its model.
    if(viewModelDirty != 0L) {
      this.emptyView.setViewModel(feedPresenter);
    }

    // Runs after setViewModel, so the template binds with the new presenter in the same pass.
    executeBindingsOn(this.emptyView);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 51 is the only one accepted; any other id returns false.
        if (variableId == 51) {
            setViewModel((StackViewModel) variable);
            return true;
        }
        return false;
    }
}
