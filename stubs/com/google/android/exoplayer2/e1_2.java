// Stand-in for ExoPlayer's shrunk Player (e1_2): its listeners under the shrunk build's callback names.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;

public interface e1_2 {
    /** A listener that takes player errors (d) and processed seeks (D). */
    interface b_2 extends Player.Listener {
        void d(ExoPlaybackException error);

        void D();

        @Override
        default void onPlayerError(PlaybackException error) {
            if (error instanceof ExoPlaybackException) d((ExoPlaybackException) error);
        }
    }

    /** A listener of state changes (K), errors (d), metadata (o) and audio attributes (c0). */
    interface c_2 extends Player.Listener {
        void K(int playbackState, boolean playWhenReady);

        void d(ExoPlaybackException error);

        void o(Metadata metadata);

        default void c0(Object audioAttributes) {
            if (audioAttributes instanceof AudioAttributes) onAudioAttributesChanged((AudioAttributes) audioAttributes);
        }

        @Override
        @SuppressWarnings("deprecation")
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            K(playbackState, playWhenReady);
        }

        @Override
        default void onPlayerError(PlaybackException error) {
            if (error instanceof ExoPlaybackException) d((ExoPlaybackException) error);
        }

        @Override
        default void onMetadata(Metadata metadata) {
            o(metadata);
        }
    }
}
