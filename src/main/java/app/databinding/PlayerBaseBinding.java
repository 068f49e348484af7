/*
 * Abstract data-binding base for the player screen, exposing its back, next, previous and shuffle
 * buttons, the controls and progress layouts, the ad container, the media route button, the seek
 * bar and five text views, plus a PlayerViewModel that a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton;
import com.renvolia.framework.mvvvm.view.AIMSeekBar;
import com.renvolia.framework.mvvvm.view.AimTextView;
import player.PlayerViewModel;

public abstract class PlayerBaseBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView nextButton;
    public final ImageView previousButton;
    public final ImageView shuffleButton;
    public final RelativeLayout controlsLayout;
    public final FrameLayout adContainer;
    public final ThemeableMediaRouteButton mediaRouterButton;
    public final AIMSeekBar seekBar;
    public final RelativeLayout progressLayout;
    public final AimTextView elapsedText;
    public final TextView artistText;
    public final TextView trackText;
    public final AimTextView txtTitle;
    public final AimTextView subtitleText;
    public final AimTextView timeText;
    /**
     * Not final, unlike the view fields; the constructor leaves it unset.
     */
    public PlayerViewModel viewModel;

    /**
     * Two arguments are stored under other names: castButton becomes mediaRouterButton and
     * titleText becomes txtTitle; the rest keep their names.
     */
    public PlayerBaseBinding(Object _bindingComponent, View _root, ImageView backButton, ImageView nextButton, ImageView previousButton, ImageView shuffleButton, RelativeLayout controlsLayout, FrameLayout adContainer, ThemeableMediaRouteButton castButton, AIMSeekBar seekBar, RelativeLayout progressLayout, AimTextView elapsedText, TextView artistText, TextView trackText, AimTextView titleText, AimTextView subtitleText, AimTextView timeText) {
        // Reserves 23 local observable slots for a subclass's registrations.
        super(_bindingComponent, _root, 23);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.shuffleButton = shuffleButton;
        this.controlsLayout = controlsLayout;
        this.adContainer = adContainer;
        this.mediaRouterButton = castButton;
        this.seekBar = seekBar;
        this.progressLayout = progressLayout;
        this.elapsedText = elapsedText;
        this.artistText = artistText;
        this.trackText = trackText;
        this.txtTitle = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    public abstract void setViewModel(PlayerViewModel viewModel);
}
