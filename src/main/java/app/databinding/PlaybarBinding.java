/*
 * Base binding for the playbar: an image, a frame and a container, bound to a PlaybarVM.
 * MainPlayerBinding passes the view model in through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.queue.PlaybarVM;

public abstract class PlaybarBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final FrameLayout imgPlaybar;
    public final ImageView playbar;
    public PlaybarVM mViewModel;

    public PlaybarBinding(Object bindingComponent, View root
            , ImageView playbar, FrameLayout imgPlaybar, LinearLayout container) {
        // Six observed local fields are reserved for subclasses' registrations.
        super(bindingComponent, root, 6);
        this.playbar = playbar;
        this.imgPlaybar = imgPlaybar;
        this.container = container;
    }

    public abstract void setViewModel(PlaybarVM viewModel);
}
