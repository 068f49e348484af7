/*
 * Abstract binding for a title block: a root RelativeLayout with title and subtitle texts, driven
 * by an item-list view model that subclasses set through setViewModel. Six local field slots are
 * reserved.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.items.viewmodel.ItemListViewModel;

public abstract class TitleBlockBinding extends ViewDataBinding {

  public ItemListViewModel viewModel;

  public final RelativeLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public TitleBlockBinding(Object _bindingComponent, View _root,
      RelativeLayout rootLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, 6);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(ItemListViewModel viewModel);
}
