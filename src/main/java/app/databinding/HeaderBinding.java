/*
 * Declares the binding for a layout with two images, three panels and a divider, holding a
 * NowPlayingViewModel that a subclass binds through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.queue.NowPlayingViewModel;

public abstract class HeaderBinding extends ViewDataBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final RelativeLayout topPanel;
    public final RelativeLayout middlePanel;
    public final RelativeLayout bottomPanel;
    public final View divider;
    /**
     * Written by subclass implementations of setViewModel; this class never reads it.
     */
    public NowPlayingViewModel mViewModel;

    public HeaderBinding(Object _bindingComponent, View _root
        , ImageView leftImage, ImageView rightImage, RelativeLayout topPanel, RelativeLayout middlePanel
        , RelativeLayout bottomPanel, View divider) {
        // The third argument tells ViewDataBinding to allocate eight observable local field slots
        // for this layout.
        super(_bindingComponent, _root, 8);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.divider = divider;
    }

    public abstract void setViewModel(NowPlayingViewModel viewModel);
}
