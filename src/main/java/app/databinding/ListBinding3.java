/*
 * Abstract binding around one RecyclerView with an ArticleListViewModel and no observed fields. A
 * subclass implements setViewModel, and getViewModel returns whatever is held in mViewModel, which
 * stays null until it is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import browse.ArticleListViewModel;

public abstract class ListBinding3 extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public ArticleListViewModel mViewModel;

  public ListBinding3(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(ArticleListViewModel viewModel);

  public ArticleListViewModel getViewModel() {
    return mViewModel;
  }
}
