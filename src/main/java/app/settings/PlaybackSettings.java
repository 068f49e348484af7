package app.settings;

import com.obleno.obfuscated.g1.d_2;

public final class PlaybackSettings {

    public final boolean enabled;

    public final Float volume;

    public final boolean muted;

    public final d_2 policy;

    public PlaybackSettings(boolean enabled, Float volume, boolean muted, d_2 policy) {
        this.enabled = enabled;
        this.volume = volume;
        this.muted = muted;
        this.policy = policy;
    }
}
