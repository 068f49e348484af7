/*
 * Base for a playback controls binding with back, play and forward buttons, artwork, progress and
 * info frames, and four text views for title, subtitle, time and duration. A PlaybackItemViewModel
 * drives it, and each view is passed in by the subclass and kept in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.items.viewmodel.PlaybackItemViewModel;

import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class AbstractPlayerControlsBinding extends ViewDataBinding {

    public final ImageButton btnBack;
    public final ImageButton btnPlay;
    public final ImageButton btnForward;
    public final ImageView imgArtwork;
    public final FrameLayout lytProgress;
    public final FrameLayout lytInfo;
    public final AimTextView txtTitle;
    public final AimTextView txtSubtitle;
    public final AimTextView txtTime;
    public final AimTextView txtDuration;
    /**
     * Not final, so the view model can be swapped after construction while the views stay fixed.
     */
    public PlaybackItemViewModel viewModel;

    public abstract void setViewModel(PlaybackItemViewModel viewModel);

    public AbstractPlayerControlsBinding(
            Object bindingComponent, View root, ImageButton btnBack, ImageButton btnPlay,
            ImageButton btnForward, ImageView imgArtwork, FrameLayout lytProgress,
            FrameLayout lytInfo, AimTextView txtTitle, AimTextView txtSubtitle,
            AimTextView txtTime, AimTextView txtDuration
    ) {
        // The 10 is the observable local field count handed to ViewDataBinding, not a count of the
        // views below.
        super(bindingComponent, root, 10);
        this.btnBack = btnBack;
        this.btnPlay = btnPlay;
        this.btnForward = btnForward;
        this.imgArtwork = imgArtwork;
        this.lytProgress = lytProgress;
        this.lytInfo = lytInfo;
        this.txtTitle = txtTitle;
        this.txtSubtitle = txtSubtitle;
        this.txtTime = txtTime;
        this.txtDuration = txtDuration;
    }
}
