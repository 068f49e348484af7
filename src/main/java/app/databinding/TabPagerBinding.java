/*
 * Abstract base for a layout pairing an OTBTabLayout with a ViewPager, holding a
 * TabLayoutViewModel for subclasses. It reserves no local field ids and leaves setModel to
 * subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bellavex.view.view.OTBTabLayout;
import tabs.TabLayoutViewModel;

public abstract class TabPagerBinding extends ViewDataBinding {
  public final OTBTabLayout tabLayout;

  public final ViewPager pager;

  public TabLayoutViewModel model;

  public TabPagerBinding(Object _bindingComponent, View _root,
      OTBTabLayout tabLayout, ViewPager pager) {
    super(_bindingComponent, _root, 0);
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  public abstract void setModel(TabLayoutViewModel model);
}
