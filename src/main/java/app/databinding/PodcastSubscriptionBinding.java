/*
 * Abstract binding for a podcast subscription dialog layout: a subscribe button, artwork, a
 * content layout, a buttons layout, a title and a description, tied to the dialog's view model.
 * Subclasses implement setViewModel, and the view fields are fixed at construction. Five local
 * field slots are reserved for observable registrations.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bellavex.viewmodel.fragment.home.podcasts.subscriptions.PodcastSubscriptionDialogFragmentVM;

public abstract class PodcastSubscriptionBinding extends ViewDataBinding {

  public PodcastSubscriptionDialogFragmentVM viewModel;

  public final Button subscribeButton;

  public final ImageView artwork;

  public final RelativeLayout contentLayout;

  public final LinearLayout buttonsLayout;

  public final TextView titleText;

  public final TextView descriptionText;

  public PodcastSubscriptionBinding(Object _bindingComponent, View _root,
      Button subscribeButton, ImageView artwork,
      RelativeLayout contentLayout, LinearLayout buttonsLayout, TextView titleText,
      TextView descriptionText) {
    super(_bindingComponent, _root, 5);
    this.subscribeButton = subscribeButton;
    this.artwork = artwork;
    this.contentLayout = contentLayout;
    this.buttonsLayout = buttonsLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public abstract void setViewModel(PodcastSubscriptionDialogFragmentVM viewModel);
}
