/*
 * Abstract base holding the title text view and a PodcastShareViewModel. It reserves ten
 * observable slots in ViewDataBinding and leaves setViewModel to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import podcast.detail.PodcastShareViewModel;

public abstract class TitleBinding extends ViewDataBinding {

    public final AimTextView titleView;
    public PodcastShareViewModel viewModel;

    public TitleBinding(Object _bindingComponent, View _root, AimTextView titleView) {
        super(_bindingComponent, _root, 10);

        this.titleView = titleView;
    }

    public abstract void setViewModel(PodcastShareViewModel viewModel);
}
