/*
 * Abstract binding for an episode layout with a back button, artwork, a container and four texts.
 * A concrete subclass fills the view fields through this constructor and implements setViewModel.
 * The 7 passed to ViewDataBinding is its number of local field slots for observable registrations.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.queue.EpisodeViewModel;

public abstract class ItemActionBinding extends ViewDataBinding {

  public EpisodeViewModel viewModel;

  public final ImageButton backButton;

  public final ImageView artwork;

  public final FrameLayout container;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  public final AimTextView timeText;

  public final AimTextView durationText;

  public ItemActionBinding(Object _bindingComponent, View _root,
      ImageButton backButton, ImageView artwork, FrameLayout container, AimTextView titleText,
      AimTextView subtitleText, AimTextView timeText, AimTextView durationText) {
    super(_bindingComponent, _root, 7);
    this.backButton = backButton;
    this.artwork = artwork;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.durationText = durationText;
  }

  public abstract void setViewModel(EpisodeViewModel viewModel);
}
