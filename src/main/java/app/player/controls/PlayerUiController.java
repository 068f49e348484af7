package app.player.controls;

import android.view.View;

import com.google.android.gms.internal.ads.vj_2;
import com.renvolia.framework.base.player.PlaybackController;

import volume.VolumeController;

/**
 * The player screen's controls: the player they play and pause, whether it is playing, the volume button's
 * state, the video of the screen's host, and the listeners of the screen's main and secondary buttons.
 */
public final class PlayerUiController {

    /** The screen the controls are on, with the controller of its video. */
    public static final class Host {
        public final vj_2 videoController;

        public Host(vj_2 videoController) {
            this.videoController = videoController;
        }
    }

    public final Host host;
    public final PlaybackController player;
    public final VolumeController volumeController = new VolumeController();

    /** Whether the player is playing (the play/pause button pauses it then). */
    public boolean playing;

    public View.OnClickListener controlListener;
    public View controlView;
    public View.OnClickListener secondaryListener;
    public View secondaryView;

    public PlayerUiController(Host host, PlaybackController player) {
        this.host = host;
        this.player = player;
    }
}
