/*
 * Binder that doubles as a playback controller; subclasses attach a player to it through
 * bindPlayer with the given settings.
 */
package com.renvolia.framework.base.player;

import android.os.Binder;

import com.renvolia.framework.player.PlayerSettings;

import sync.BackgroundSyncHelper;

public abstract class PlayerServiceBinder<PConfig extends BackgroundSyncHelper> extends Binder implements PlaybackController {
  public abstract void bindPlayer(final PlayerSettings playerSettings);
}
