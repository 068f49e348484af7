/*
 * Abstract binding for a series detail layout that exposes only its artwork view. The detail view
 * model is set through setViewModel, and seven local field slots are reserved.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesDetailFragmentVM;

public abstract class SeriesDetailBinding extends ViewDataBinding {

  public SeriesDetailFragmentVM viewModel;

  public final ImageView artwork;

  public SeriesDetailBinding(Object _bindingComponent, View _root, ImageView artwork) {
    super(_bindingComponent, _root, 7);
    this.artwork = artwork;
  }

  public abstract void setViewModel(SeriesDetailFragmentVM viewModel);
}
