/*
 * Binds a three-button login layout to a LoginViewModel. The constructor takes the views from the
 * inflated hierarchy, creates one ClickListener per button with its own source id, and calls
 * invalidateAll, which schedules executeBindings to attach those listeners. Clicks come back
 * through handleClick, which looks up the view model's view at click time and calls its first,
 * second or third button callback. Setters and executeBindings share dirtyFlags under the object's
 * lock: bit 0x2 means a full rebind and bit 0x1 a new view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimButton;
import listeners.ClickListener;
import login.LoginViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthButtonsBinding extends PlayerControlsBinding implements ClickListener.ClickHandler {

  // Maps the ids of views that have no binding expressions to their slots in the array built by
  // mapBindings: slots 4 and 5 out of 6.
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.lytButtons, 4);
    viewIds.put(R.id.prgWebLoading, 5);
  }

  // views
  @NonNull
  public final ClickListener primaryClickListener;
  @NonNull
  public final ClickListener secondaryClickListener;
  @NonNull
  public final ClickListener tertiaryClickListener;
  @NonNull
  public final FrameLayout buttonsContainer;

  // Pending-change bits, guarded by synchronized(this). The initial -1 is replaced by 0x2 when the
  // constructor calls invalidateAll.
  public long dirtyFlags = -1;

  public AuthButtonsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
  }

  private AuthButtonsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root
        , (AimButton) bindings[3]
        , (AimButton) bindings[2]
        , (AimButton) bindings[1]
        , (ProgressBar) bindings[5]
    );
    // the buttons layout is only mapped by id
    LinearLayout buttonsLayout = (LinearLayout) bindings[4];
    firstButton.setTag(firstButton.getResources().getString(R.string.font_semi_bold));
    secondButton.setTag(secondButton.getResources().getString(R.string.font_semi_bold));
    thirdButton.setTag(thirdButton.getResources().getString(R.string.font_semi_bold));
    this.buttonsContainer = (FrameLayout) bindings[0];
    this.buttonsContainer.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    secondaryClickListener = new ClickListener(this, 2);
    // Source ids tie each listener to a case in handleClick: 3 calls onFirstButtonClicked, 2
    // onSecondButtonClicked and 1 onThirdButtonClicked. executeBindings attaches them to the
    // first, second and third button in that order.
    primaryClickListener = new ClickListener(this, 3);
    tertiaryClickListener = new ClickListener(this, 1);
    // Must come last, after the listeners exist, because it sets the 0x2 bit that makes
    // executeBindings attach them.
    invalidateAll();
  }

  @Override
  public final void setViewModel(@Nullable LoginViewModel viewModel) {
    // Only bit 0x1 is raised, and executeBindings never tests it, so a new view model changes no
    // view. handleClick reads mViewModel at click time instead.
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any earlier bits are replaced by the full-rebind bit.
      this.dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @SuppressWarnings("all")
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps any bit raised during the view updates for the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Listeners are attached only on a full rebind. setViewModel alone leaves them as they are.
    if ((dirtyFlags & 0x2L) != 0) {
      this.firstButton.setOnClickListener(primaryClickListener);
      this.secondButton.setOnClickListener(secondaryClickListener);
      this.thirdButton.setOnClickListener(tertiaryClickListener);
    }
  }
  @Override
  public final void handleClick(int sourceId) {
    // Each case reads mViewModel once into a local. A click with no view model, or no view on it,
    // does nothing.
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // viewModel
        LoginViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.view != null
        boolean viewModelGetViewJavaLangObjectNull = false;
        // viewModel.view
        LoginViewModel.LoginView viewModelGetView = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelGetView = (LoginViewModel.LoginView) viewModel.view;

          viewModelGetViewJavaLangObjectNull = (viewModelGetView) != (null);
          if (viewModelGetViewJavaLangObjectNull) {


            viewModelGetView.onSecondButtonClicked();
          }
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // viewModel
        LoginViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.view != null
        boolean viewModelGetViewJavaLangObjectNull = false;
        // viewModel.view
        LoginViewModel.LoginView viewModelGetView = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelGetView = (LoginViewModel.LoginView) viewModel.view;

          viewModelGetViewJavaLangObjectNull = (viewModelGetView) != (null);
          if (viewModelGetViewJavaLangObjectNull) {


            viewModelGetView.onFirstButtonClicked();
          }
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // viewModel
        LoginViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.view != null
        boolean viewModelGetViewJavaLangObjectNull = false;
        // viewModel.view
        LoginViewModel.LoginView viewModelGetView = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelGetView = (LoginViewModel.LoginView) viewModel.view;

          viewModelGetViewJavaLangObjectNull = (viewModelGetView) != (null);
          if (viewModelGetViewJavaLangObjectNull) {


            viewModelGetView.onThirdButtonClicked();
          }
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 51 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and leaves the view model unchanged.
        if (variableId == 51) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }
}
