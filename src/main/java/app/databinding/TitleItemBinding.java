/*
 * Abstract binding of one title text view to a PodcastDownloadViewModel, declaring nine observable
 * local fields; subclasses store and bind the model through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import podcast.detail.PodcastDownloadViewModel;

public abstract class TitleItemBinding extends ViewDataBinding {

    public final AimTextView title;

    public PodcastDownloadViewModel mViewModel;

    public TitleItemBinding(Object _bindingComponent, View _root
        , AimTextView title
    ) {
        super(_bindingComponent, _root, 9);
        this.title = title;
    }

    public abstract void setViewModel(PodcastDownloadViewModel ViewModel);
}
