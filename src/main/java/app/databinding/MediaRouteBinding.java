/*
 * Abstract data binding that holds a media route button and a StationDetailModel.
 * StationItemBinding2 implements it and watches up to four LiveData fields, which matches the
 * count of 4 passed to the superclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MediaRouteBinding extends ViewDataBinding {
    // variables
    public final com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton routeButton;
    @Bindable protected app.queue.StationDetailModel mViewModel;

    protected MediaRouteBinding(Object _bindingComponent, View _root, com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton routeButton) {
        super(_bindingComponent, _root, 4);
        this.routeButton = routeButton;
    }
    public abstract void setViewModel(@Nullable app.queue.StationDetailModel ViewModel);
}
