/*
 * Builds the custom media-session actions offered for a playable item.
 */
package com.renvolia.framework.base.player;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

import app.media2.Playable;

public final class PlayerUtils {

  /** The session's rewind and fast-forward actions, offered for on-demand audio (a live stream can't seek). */
  public List<PlaybackStateCompat.CustomAction> getPendingActions(Context context, Playable playable) {
    // Every call returns a new list; for any source type other than IP_OD it stays empty.
    List<PlaybackStateCompat.CustomAction> actions = new ArrayList<>();
    if (playable.getSourceType() == SourceType.IP_OD) {
      // Handlers of these custom actions must compare against these exact action strings.
      actions.add(new PlaybackStateCompat.CustomAction.Builder(".action.AIM_REWIND", "Rewind", android.R.drawable.ic_media_rew).build());
      actions.add(new PlaybackStateCompat.CustomAction.Builder(".action.AIM_FAST_FORWARD", "Fast forward", android.R.drawable.ic_media_ff).build());
    }
    return actions;
  }
}
