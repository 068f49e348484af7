package volume;

import com.renvolia.framework.player.Player;

/**
 * The player screen's volume button: sound on (active) or muted.
 */
public final class VolumeController {

    /** Whether the sound is on. */
    public boolean active = true;

    /**
     * Sets the player's sound: 0 mutes it, anything above unmutes it.
     */
    public void setVolume(float volume) {
        active = volume > 0f;
        Player.INSTANCE.setMute(!active);
    }
}
