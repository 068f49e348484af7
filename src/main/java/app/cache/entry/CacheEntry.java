package app.cache.entry;

import app.media2.Playable;
import app.media2.PlayableSource;

public final class CacheEntry {

    public String key;

    public PlayableSource content;

    public Playable metadata;

    public long expiresAt = -1;

    public long lastUsed;

    public boolean pinned;

    public boolean active = true;

    public boolean dirty;

}
