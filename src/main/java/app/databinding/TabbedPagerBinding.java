/*
 * Base binding for a layout with a tab layout, a CustomViewPager and an included MediaRouteBinding
 * app bar, holding a StationDetailModel that subclasses set through setViewModel; one observed
 * field slot is reserved.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.StationDetailModel;
import com.bellavex.view.view.CustomViewPager;
import com.bellavex.view.view.OTBTabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    public final MediaRouteBinding appBarBinding;
    public StationDetailModel viewModel;
    public final OTBTabLayout tabLayout;
    public final CustomViewPager viewPager;

    public abstract void setViewModel(StationDetailModel viewModel);

    public TabbedPagerBinding(Object obj, View view, MediaRouteBinding appBarBinding, OTBTabLayout tabLayout, CustomViewPager viewPager) {
        super(obj, view, 1);
        this.appBarBinding = appBarBinding;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
