package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import video.VideoViewModel;

public abstract class PagerBinding2 extends ViewDataBinding {
    public final TabbedPagerBinding pager;

    public VideoViewModel model;

    public PagerBinding2(Object _bindingComponent, View _root, TabbedPagerBinding pager) {
        super(1, _root, _bindingComponent);
        this.pager = pager;
    }

    public abstract void setModel(VideoViewModel model);
}
