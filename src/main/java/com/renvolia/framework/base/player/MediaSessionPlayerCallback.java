/*
 * Abstract media-session callback that subclasses fill in to mirror player state in a
 * MediaSessionCompat. It is set up with a context, image options and track details. It is then fed
 * the title, queue and playback updates, and it is torn down with release. Its session token is
 * exposed for other components.
 */
package com.renvolia.framework.base.player;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.renvolia.framework.androidauto.AndroidAutoService;

import bn.ImageRequestOptions;
import app.media2.Playable;

import java.util.List;

public abstract class MediaSessionPlayerCallback extends MediaSessionCompat.Callback {

  public abstract void initialize(Context context, ImageRequestOptions imageRequestOptions, TrackDetail detail);

  public abstract void release();

  public abstract void setTitle(String title);

  public abstract String getMediaId();

  public abstract MediaSessionCompat.Token getSessionToken();

  /**
   * One call carries speed, duration, state and current media, plus whether skipping is allowed
   * and whether the player is ready.
   */
  public abstract void updatePlaybackState(float speed, long duration, AIMPlayerEvent.PlaybackState playbackState, Playable currentMedia, boolean canSkip, boolean isReady);

  public abstract void setQueue(List<MediaSessionCompat.QueueItem> queue);

  public abstract void setAndroidAutoCallback(AndroidAutoService.SessionCallback mandroidAutoCallback);
}
