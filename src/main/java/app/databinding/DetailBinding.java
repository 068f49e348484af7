/*
 * Abstract data-binding base for a layout with a button, an image and two text views, bound to an
 * ActionViewModel held in data; a concrete subclass implements setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import alertmodel.ActionViewModel;

public abstract class DetailBinding extends ViewDataBinding {

  public final Button button;
  public final ImageView image;
  public final TextView titleView;
  public final TextView subtitleView;
  public ActionViewModel data;

  public DetailBinding(Object bindingComponent, View view, Button button, ImageView image,
                          TextView titleView, TextView subtitleView) {
    // Three is the number of observable local fields the base class tracks for change callbacks.
    super(bindingComponent, view, 3);
    this.button = button;
    this.image = image;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setModel(ActionViewModel model);

}
