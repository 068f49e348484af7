/*
 * Abstract base for a video fragment layout that includes a TabbedPagerBinding and holds a
 * VideoViewModel. It reserves one local field id for observation, and subclasses supply setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import video.VideoViewModel;

public abstract class FragmentVideoBinding extends ViewDataBinding {
    public final TabbedPagerBinding pager;

    public VideoViewModel model;

    public FragmentVideoBinding(Object _bindingComponent, View _root, TabbedPagerBinding pager) {
        super(_bindingComponent, _root, 1);
        this.pager = pager;
    }

    public abstract void setModel(VideoViewModel model);
}
