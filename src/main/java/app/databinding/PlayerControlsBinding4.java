/*
 * Abstract binding for an episode layout with back and next buttons, artwork, two side containers
 * and four texts, with eight local field slots for observable registrations. Subclasses implement
 * setViewModel, and the static inflate method builds an instance from the podcast row layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.queue.EpisodeViewModel;

public abstract class PlayerControlsBinding4 extends ViewDataBinding {

  /**
   * Assigned in the static block rather than inline, so it is not a compile-time constant and is
   * not copied into callers' code.
   */
  public static final int DEFAULT_VALUE;

  public EpisodeViewModel viewModel;

  public final ImageButton backButton;

  public final ImageButton nextButton;

  public final ImageView artwork;

  public final FrameLayout leftContainer;

  public final FrameLayout rightContainer;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  public final AimTextView timeText;

  public final AimTextView durationText;

  static {
    DEFAULT_VALUE = 0;
  }

  public PlayerControlsBinding4(Object _bindingComponent, View _root,
      ImageButton backButton, ImageButton nextButton, ImageView artwork,
      FrameLayout leftContainer, FrameLayout rightContainer, AimTextView titleText,
      AimTextView subtitleText, AimTextView timeText, AimTextView durationText) {
    super(_bindingComponent, _root, 8);
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.artwork = artwork;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.durationText = durationText;
  }

  public abstract void setViewModel(EpisodeViewModel viewModel);

    /**
     * Inflates the podcast row layout with the default binding component. The generic result of
     * inflateInternal is cast to this type by inference, so a binding of any other type for that
     * layout fails with a ClassCastException.
     */
    public static PlayerControlsBinding4 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_podcast, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
