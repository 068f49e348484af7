/*
 * Declares the base binding for a screen with a back button, logo, tab layout and view pager,
 * holding a FeedViewModel that concrete subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bellavex.view.view.OTBTabLayout;

import viewmodel.feed.FeedViewModel;

public abstract class TabPagerBinding2 extends ViewDataBinding {



    public final ImageButton backButton;
    public final ImageView logoImage;
    public final OTBTabLayout tabLayout;
    public final ViewPager viewPager;
    public FeedViewModel viewModel;

    public TabPagerBinding2(Object _bindingComponent, View _root, ImageButton backButton, ImageView logoImage, OTBTabLayout tabLayout, ViewPager viewPager) {
        // 5 is the count of observable local-field slots passed to ViewDataBinding for subclasses
        // to register.
        super(_bindingComponent, _root, 5);
        this.backButton = backButton;
        this.logoImage = logoImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(FeedViewModel viewModel);

}
