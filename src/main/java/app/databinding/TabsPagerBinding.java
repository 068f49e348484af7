/*
 * Abstract binding for a tab strip paired with a ViewPager2 inside a container layout, included by
 * FilterListBinding as its banner carousel. It has no variables and no local field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsPagerBinding extends ViewDataBinding {

  public final LinearLayout tabContainer;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public TabsPagerBinding(Object _bindingComponent, View _root,
      LinearLayout tabContainer, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
