/*
 * Abstract base of FilterListBinding. It holds the included tab-pager binding, two recycler views,
 * a title and the filter view model. The four local field slots match FilterListBinding's
 * registrations: the carousel plus three LiveData values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import likedlistenback.FilterViewModel;

public abstract class TabbedListBinding extends ViewDataBinding {

  public FilterViewModel viewModel;

  public final TabsPagerBinding bannerCarousel;

  public final RecyclerView recyclerBecause;

  public final RecyclerView recyclerItems;

  public final TextView titleText;

  public TabbedListBinding(Object _bindingComponent, View _root,
      TabsPagerBinding bannerCarousel, RecyclerView recyclerBecause, RecyclerView recyclerItems,
      TextView titleText) {
    super(_bindingComponent, _root, 4);
    this.bannerCarousel = bannerCarousel;
    this.recyclerBecause = recyclerBecause;
    this.recyclerItems = recyclerItems;
    this.titleText = titleText;
  }

  public abstract void setViewModel(FilterViewModel viewModel);
}
