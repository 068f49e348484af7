/*
 * Abstract binding for a player bar with a thumbnail, a play icon and three text views, bound to
 * an ArticleDetailModel through a subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.queue.ArticleDetailModel;

public abstract class PlayerBarBinding extends ViewDataBinding {

  public static final int DEFAULT_POSITION = 0;

  public final AimTextView durationText;

  public final ImageView playIcon;

  public final AimTextView subtitleText;

  public final ImageView thumbnail;

  public final AimTextView titleText;

  public ArticleDetailModel mViewModel;

  public PlayerBarBinding(Object _bindingComponent, View _root,
      ImageView thumbnail, ImageView playIcon, AimTextView titleText, AimTextView subtitleText,
      AimTextView durationText) {
    // Reserves seven local field slots for observables that the subclass registers.
    super(_bindingComponent, _root, 7);
    this.thumbnail = thumbnail;
    this.playIcon = playIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
  }

  public abstract void setViewModel(ArticleDetailModel viewModel);
}
