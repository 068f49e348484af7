package com.renvolia.framework.base.player;

import app.media2.Playable;
import app.media2.PlayableSource;

/** Told which source of a service to play, once the source has been chosen and loaded. */
public interface i {
  void playSource(PlayableSource service, Playable source);
}
