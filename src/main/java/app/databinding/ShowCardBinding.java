/*
 * Abstract base for ListenScreenBinding, holding the live container, the included listen button
 * binding, the title view and a ShowViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.list.ShowViewModel;

public abstract class ShowCardBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final ListenButtonBinding includedBinding;

  public final AimTextView titleView;

  public ShowViewModel mViewModel;

  public ShowCardBinding(Object _bindingComponent, View _root,
      LinearLayout container, ListenButtonBinding includedBinding, AimTextView titleView) {
    // Six slots match ListenScreenBinding's field ids 0 to 5: the listen button and five LiveData
    // values.
    super(_bindingComponent, _root, 6);
    this.container = container;
    this.includedBinding = includedBinding;
    this.titleView = titleView;
  }

  public abstract void setViewModel(ShowViewModel viewModel);
}
