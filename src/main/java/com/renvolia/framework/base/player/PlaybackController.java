/*
 * Playback contract covering transport commands, listener registration, queue edits and position
 * and duration queries. Its only default method, playSource, overrides the inherited method and
 * forwards both arguments to loadItem. An implementer therefore only needs loadItem to support
 * that entry point.
 */
package com.renvolia.framework.base.player;

import app.media2.ChangeListener;
import app.media2.Playable;
import app.media2.PlayableSource;
import app.media2.PlayerEventListener;
import app.media2.ProgressObserver;

import java.util.List;

public interface PlaybackController extends i {
  /** A source chosen for a service is loaded as the item to play. */
  @Override
  default void playSource(PlayableSource service, Playable source) {
    loadItem(service, source);
  }

  /**
   * playSource passes its service as media and its source as queue, so this method takes the
   * PlayableSource first and the Playable second.
   */
  void loadItem(PlayableSource media, Playable queue);

  void play();

  void pause();

  void stop();

  void seekTo(long positionMs);

  void skipToNext();

  void setPlayWhenReady(boolean playWhenReady);

  void addListener(PlayerEventListener playerEventListener);

  void removeListener(PlayerEventListener playerEventListener);

  AIMPlayerEvent.PlaybackState getPlaybackState();

  int getCurrentIndex();

  long getCurrentPosition();

  long getDuration();

  long getStartTimeMs();

  int getQueueSize();

  PlayableSource getCurrentMedia();

  ProgressObserver getCurrentItem();

  boolean hasPrevious();

  boolean hasNext();

  void fastForward();

  void removePositionListener(ChangeListener listener);

  Playable getQueue();

  void addToQueue(final int startIndex, final List<PlayableSource> queue);

  void skipToPrevious();

  void setStartTimeMs(long startTimeMs);

  long getItemPosition(PlayableSource item);

  void rewind();
}
