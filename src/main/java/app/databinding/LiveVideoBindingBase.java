/*
 * Abstract binding holding a YouTubePlayerView and a LiveItemVM view model, with no observed
 * fields; a subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import video.LiveItemVM;

public abstract class LiveVideoBindingBase extends ViewDataBinding {

  public final YouTubePlayerView playerView;

  public LiveItemVM mViewModel;

  public LiveVideoBindingBase(Object _bindingComponent, View _root,
      YouTubePlayerView playerView) {
    super(_bindingComponent, _root, 0);
    this.playerView = playerView;
  }

  public abstract void setViewModel(LiveItemVM viewModel);
}
