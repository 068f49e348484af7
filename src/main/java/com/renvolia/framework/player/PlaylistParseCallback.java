/*
 * Reacts to the end of a playlist load: a load failure is reported to the Player singleton as an
 * ERROR event, and then, error or not, the next track of the playlist is played, or playback stops
 * when none is left.
 */
package com.renvolia.framework.player;

import android.content.Context;
import android.os.Bundle;

import app.media2.Playable;
import app.media2.PlayableTrack;

import com.nornevan.c98fm.R;
import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.base.player.ErrorCode;
import com.renvolia.framework.player.common.playlist.PlaylistHelper;

/**
 * Callback implementation for playlist loading
 */
public final class PlaylistParseCallback implements PlaylistHelper.LoadCallback {
  public final PlaylistHelper playlist;
  public final Playable callback;

  public PlaylistParseCallback(PlaylistHelper playlist, Playable callback) {
    this.playlist = playlist;
    this.callback = callback;
  }

  @Override
  public final void onComplete(Exception e) {
    if(e != null) {
      // Set playback error
      final Bundle b = new Bundle();
      // The bundle carries the error code and a localized message; the message is null when Player
      // has no context.
      b.putInt("error_code", ErrorCode.PLAYLIST_PARSE_ERROR.getValue());
      final Context context = Player.instance.getContext();
      b.putString("error_message",
          (context != null ? context.getString(R.string.playlist_parse_error) : null));
      Player.instance.playerEventReceived(new AIMPlayerEvent(this, AIMPlayerEvent.PlayerEvent.ERROR, AIMPlayerEvent.PlaybackState.UNKNOWN, com.renvolia.framework.base.player.SourceType.UNKNOWN, b));
    }
    // Reached after an error as well, so a failed parse still tries to play any track the helper
    // can give.
    final PlayableTrack track = playlist.next();
    if(track != null) {
      Player.instance.startPlayback(track, callback);
    } else {
      Player.instance.stop();
    }
  }
}
