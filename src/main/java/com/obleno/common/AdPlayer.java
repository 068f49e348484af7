package com.obleno.common;

import android.view.Surface;

import com.obleno.common.macro.PlayerCapabilities;
import com.obleno.common.macro.PlayerState;
import com.obleno.common.video.AdVideoState;

import java.util.List;
import java.util.Objects;

/**
 * A player the ad managers play ad creatives with: the SDK's own player or one the app hands in.
 * Queueing and video are optional: a player that plays one audio creative at a time keeps the
 * defaults, which leave them alone.
 */
public interface AdPlayer {

    /** What the player is doing. */
    enum Status {
        UNKNOWN,
        INITIALIZED,
        BUFFERING,
        BUFFERING_FINISHED,
        PLAYING,
        PAUSED,
        FINISHED,
        FAILED
    }

    /** One piece of timed metadata met in a creative (a key, such as "title" or "url", and its value). */
    final class MetadataItem {
        private final String key;
        private final String value;

        public MetadataItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MetadataItem)) return false;
            MetadataItem other = (MetadataItem) o;
            return Objects.equals(key, other.key) && Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }

        @Override
        public String toString() {
            return "MetadataItem(key=" + key + ", value=" + value + ")";
        }
    }

    /** Told of what the player does; events a listener has no use for it may leave alone. */
    interface Listener {
        void onLoading(Integer index);

        void onLoadingFinished(Integer index);

        void onBuffering();

        void onBufferingFinished();

        void onPlay();

        void onPause();

        void onResume();

        void onEnded();

        void onSeekToTrackEnd(int index);

        void onError(String error);

        default void onTrackChanged(int index) {
        }

        default void onVolumeChanged(float volume) {
        }

        default void onMetadata(List<MetadataItem> metadataList) {
        }

        default void onVideoSizeChanged(AdPlayer player, int width, int height) {
        }

        default void onSkipAd(Error error) {
        }
    }

    String getName();

    String getVersion();

    List<PlayerCapabilities> getPlayerCapabilities();

    List<PlayerState> getPlayerState();

    boolean getCacheAssetsHint();

    void setCacheAssetsHint(boolean cacheAssetsHint);

    boolean getEnqueueEnabledHint();

    void setEnqueueEnabledHint(boolean enqueueEnabledHint);

    boolean isBufferingWhilePaused();

    Status status();

    /** Position in the current creative, in seconds. */
    double getCurrentTime();

    /** Duration of the current creative in seconds, when known. */
    Double getDuration();

    float getVolume();

    void setVolume(float volume);

    void load(String creativeUrlString);

    void play();

    void pause();

    void reset();

    void seekTo(double seconds);

    void seekToTrackEnd();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    default void enqueue(String creativeUrlString, int index) {
    }

    default void dequeue(int index) {
    }

    default void setVideoSurface(Surface surface) {
    }

    default void clearVideoSurface(Surface surface) {
    }

    default void setVideoState(AdVideoState state) {
    }
}
