/*
 * Abstract binding for a layout bound to a ButtonModel, tracking one observable local field;
 * subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.ButtonModel;

public abstract class FlagBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;

  public ButtonModel viewModel;

  public FlagBinding(View view, Object bindingComponent) {
    super(bindingComponent, view, 1);

  }

  public abstract void setViewModel(ButtonModel viewModel);
}
