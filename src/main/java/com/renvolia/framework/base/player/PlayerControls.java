/*
 * Core transport contract for a player bound to a Selectable bearer. It loads a playable and
 * source at a start position and then plays, pauses, seeks, stops and releases them. It also
 * reports state, position, duration, index, speed and volume.
 */
package com.renvolia.framework.base.player;

import app.media2.Playable;
import app.media2.PlayableSource;
import app.media2.PlayerEventListener;
import app.media2.Selectable;

public interface PlayerControls<BearerType extends Selectable> {
  void load(BearerType bearerType, Playable playable, PlayableSource source, long startPosition);

  void play();

  void pause();

  void stop();

  void seekTo(long positionMs);

  void release();

  void addListener(PlayerEventListener playerEventListener);

  AIMPlayerEvent.PlaybackState getPlaybackState();

  void setPlayWhenReady(boolean playWhenReady);

  BearerType getBearer();

  long getCurrentPosition();

  long getDuration();

  boolean isPlaying();

  int getCurrentIndex();

  float getPlaybackSpeed();

  void setStartTimeMs(long startTimeMs);

  long getStartTimeMs();

  void setVolume(float volume);

  float getVolume();
}
