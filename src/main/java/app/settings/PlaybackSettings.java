/*
 * Immutable holder of playback options: an enabled flag, a volume, a mute flag and a VastPosition
 * policy, all set once by the constructor.
 */
package app.settings;

import com.obleno.obfuscated.position.VastPosition;

public final class PlaybackSettings {

    public final boolean enabled;

    /**
     * Boxed Float, so volume may be null.
     */
    public final Float volume;

    public final boolean muted;

    public final VastPosition policy;

    public PlaybackSettings(boolean enabled, Float volume, boolean muted, VastPosition policy) {
        this.enabled = enabled;
        this.volume = volume;
        this.muted = muted;
        this.policy = policy;
    }
}
