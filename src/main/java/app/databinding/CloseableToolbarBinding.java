/*
 * Binds a layout with a toolbar, a content frame and a close image. The constructor maps the
 * inflated views, and the first binding pass attaches one click listener to the close image; a tap
 * calls close() on the view model's listener. State lives in the dirtyFlags bit mask, where 0x2
 * means a full rebind and 0x1 a new view model, and executeBindings reads and clears it under the
 * object's lock. onClick looks up the view model at tap time, so the model can be set before or
 * after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornevan.c98fm.R;

import close.CloseViewModel;
import listeners.ClickListener;

public final class CloseableToolbarBinding extends FrameBinding implements ClickListener.ClickHandler {
  /**
   * Maps layout view ids to slots in the array filled by mapBindings: the toolbar goes to slot 2
   * and the content frame to slot 3, while slots 0 and 1 hold the root and the close image.
   */
  public static final SparseIntArray sIncludedViews;

  static {
    sIncludedViews = new SparseIntArray();
    sIncludedViews.put(R.id.tlbMain, 2);
    sIncludedViews.put(R.id.lytContentFrame, 3);
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x2.
   */
  public long dirtyFlags = -1L;

  public final ImageView closeButton;

  public final ClickListener closeClickListener;

  public CloseableToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sIncludedViews));
  }
  private CloseableToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (FrameLayout) bindings[3]
        );
    LinearLayout toolbar = (LinearLayout) bindings[2];
    ((RelativeLayout) bindings[0]).setTag(null);
    this.closeButton = (ImageView) bindings[1];
    this.closeButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Callback id 1 comes back as onClick's argument, which onClick ignores because this binding
    // has only one listener.
    this.closeClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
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
  public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only a full rebind attaches the listener. A new view model sets bit 0x1, which this pass
    // never tests, and onClick fetches the model itself when tapped.
    if ((dirtyFlags & 0x2L) != 0) {
        this.closeButton.setOnClickListener(closeClickListener);
    }
  }

  @Override
  public final void setViewModel(CloseViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final void onClick(int callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        CloseViewModel viewModel = this.mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            CloseViewModel.Listener listener = (CloseViewModel.Listener) viewModel.getView();
            if (listener != null) {
                listener.close();
            }
        }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 51 is the id that setViewModel announces through notifyPropertyChanged. Any other id
        // is rejected with false.
        if (variableId == 51) {
            setViewModel((CloseViewModel) variable);
            return true;
        }
        return false;
    }
}
