package com.renvolia.framework.base.player;

import app.media2.PlayerEventListener;

/** Where the media session hands the player events it raises, in the order they come. */
public interface PlayerEventQueue extends PlayerEventListener {
}
