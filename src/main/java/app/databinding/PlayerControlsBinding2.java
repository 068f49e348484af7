/*
 * Base binding for playback controls: play and skip buttons, an episode icon, progress and buffer
 * frames and several text views, driven by a ProgressItemViewModel through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.items.viewmodel.ProgressItemViewModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class PlayerControlsBinding2 extends ViewDataBinding {
    public final FrameLayout bufferIndicator;
    public final ImageView episodeIcon;
    public final AimTextView episodeSummary;
    public final AimTextView expiryDate;
    public final AimTextView lytCurrentTime;
    public final FrameLayout lytVideoProgress;
    public final ImageButton play;
    public final ImageButton skip;
    public final AimTextView subTitle;
    public ProgressItemViewModel mViewModel;

    /**
     * Views arrive in parameter order, which differs from the field declaration order, so
     * subclasses must pass them in this order.
     */
    public PlayerControlsBinding2(Object bindingComponent, View root
            , ImageButton play, ImageButton skip, ImageView episodeIcon
            , FrameLayout lytVideoProgress, FrameLayout bufferIndicator
            , AimTextView subTitle
            , AimTextView episodeSummary
            , AimTextView expiryDate
            , AimTextView lytCurrentTime) {
        // Twelve observed local fields are reserved, so subclasses can register up to twelve
        // observables with ids 0 to 11.
        super(bindingComponent, root, 12);
        this.play = play;
        this.skip = skip;
        this.episodeIcon = episodeIcon;
        this.lytVideoProgress = lytVideoProgress;
        this.bufferIndicator = bufferIndicator;
        this.subTitle = subTitle;
        this.episodeSummary = episodeSummary;
        this.expiryDate = expiryDate;
        this.lytCurrentTime = lytCurrentTime;
    }

    public abstract void setViewModel(ProgressItemViewModel viewModel);
}
