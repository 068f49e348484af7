/*
 * Abstract base for a player control bar that holds back and next buttons, a container and title
 * and subtitle text views, along with the podcast like model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import podcast.detail.PodcastLikeViewModel;

public abstract class PlayerControlsBinding6 extends ViewDataBinding {

    public final ImageButton backButton;
    public final LinearLayout container;
    public final ImageButton nextButton;
    public final AimTextView subtitleView;
    public final AimTextView titleView;
    public PodcastLikeViewModel viewModel;

    public PlayerControlsBinding6(Object bindingComponent, View root,
        ImageButton backButton, LinearLayout container,
        ImageButton nextButton, AimTextView titleView, AimTextView subtitleView) {
        // Declares ten observable slots for the concrete binding to register.
        super(bindingComponent, root, 10);
        // The constructor takes titleView before subtitleView, which is the reverse of the field
        // order, so callers must pass the title view first.
        this.backButton = backButton;
        this.container = container;
        this.nextButton = nextButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Implementations bind the model's values into these views.
     */
    public abstract void setViewModel(PodcastLikeViewModel viewModel);
}
