/*
 * Holds mutable playback state for one cached item; a new entry starts stopped, not playing, with
 * a start time of -1.
 */
package app.cache.entry;

import app.media2.Playable;
import app.media2.PlayableSource;

public final class CacheEntry {

    public String castDeviceName;

    public PlayableSource service;

    public Playable source;

    public long startTimeMs = -1;

    public long totalListeningSeconds;

    public boolean isPaused;

    public boolean isStopped = true;

    public boolean isPlaying;

}
