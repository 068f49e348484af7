/*
 * Base binding for a layout with artwork, rewind and forward image buttons, two frame containers
 * and three text views, driven by an EpisodeViewModel that subclasses set through setViewModel.
 * The constructor only stores the view references; inflate builds an instance from the
 * row_listen_back layout with the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.EpisodeViewModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class PlayerControlsBinding9 extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;
    public final ImageView artwork;
    public final FrameLayout controlsContainer;
    public final FrameLayout progressContainer;
    public final ImageButton rewindButton;
    public final ImageButton forwardButton;
    public EpisodeViewModel viewModel;
    public final AimTextView subtitleText;
    public final AimTextView titleText;
    public final AimTextView timeText;

    public abstract void setViewModel(EpisodeViewModel viewModel);

    public PlayerControlsBinding9(Object obj, View view, ImageButton rewindButton, ImageButton forwardButton,
                                  ImageView artwork, FrameLayout progressContainer, FrameLayout controlsContainer, AimTextView titleText, AimTextView subtitleText, AimTextView timeText) {
        // Six observed field slots are reserved for the subclass that binds the view model.
        super(obj, view, 6);
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.artwork = artwork;
        this.progressContainer = progressContainer;
        this.controlsContainer = controlsContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    /**
     * Delegates to ViewDataBinding.inflateInternal, so the binding created is the one the data
     * binding mapper registers for row_listen_back; attachToRoot decides whether the inflated view
     * is added to root.
     */
    public static PlayerControlsBinding9 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_listen_back, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
