/*
 * Bundles the values a player setup needs into one immutable PlayerConfig: media id, title,
 * player, lifecycle source, token and consent source. Every field is final and set once in the
 * constructor, and the flags argument is read only to decide whether the token is kept; the flags
 * themselves are not stored.
 */
package app.obleno;

import app.media2.Track;
import app.media2.UrlResolver;

import com.renvolia.framework.base.consent.ConsentProvider;
import com.renvolia.framework.base.player.BasePlayer;
import com.renvolia.framework.lifecycle.AppLifecycleManager;

import lifecycle.ActivityProvider;

import media.ExoPlayerAdapter;

import playerconfig.PlayerConfig;

import com.renvolia.framework.base.consent.BaseConsentManager;

public final class AdPlayerConfig extends PlayerConfig {

    public final String mediaId;
    public final String title;
    public final BasePlayer<?, Track> player;
    public final ActivityProvider lifecycleManager;
    public final String token;
    public final ConsentProvider consent;
    public final UrlResolver metadata;

    public AdPlayerConfig(final String mediaId, final String title, final ExoPlayerAdapter player, final AppLifecycleManager lifecycleManager, final String token, final BaseConsentManager<?> consent, final int defaultFlags) {
        // When bit 0x80 of the flags is set the token argument is ignored.
        final String resolvedToken = (defaultFlags & 0x80) != 0 ? null : token;
        this.mediaId = mediaId;

        this.title = title;
        // The ExoPlayerAdapter fits this field only because it is a BasePlayer over Track.
        this.player = player;
        this.lifecycleManager = lifecycleManager;
        // For example, flags 0x81 store null here and flags 0x01 store the token that was passed
        // in.
        this.token = resolvedToken;
        this.consent = consent;
        // Nothing assigns a resolver, so metadata is null on every instance and any reader must
        // handle null.
        this.metadata = null;
    }

}
