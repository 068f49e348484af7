package com.renvolia.framework.player;

import androidx.mediarouter.media.MediaRouter;

import p1.f_2;

/**
 * Volume provider used for remote volume control
 */
public final class RemoteVolumeProvider extends f_2 {

  public final MediaRouter.RouteInfo route;
  public final int volumeStep;

  public RemoteVolumeProvider(MediaRouter.RouteInfo route) {
    super(null, 2, 10, 0);
    this.volumeStep = route.getVolumeMax() / 10;
    this.route = route;
  }

  @Override
  public final void c(int volume) {
    final int vol = volume * volumeStep;
    route.requestSetVolume(vol);
    d(volume);
  }

  @Override
  public final void b(int delta) {
    final int vol = (d + delta) * volumeStep;
    route.requestSetVolume(vol);
    d(d + delta);
  }
}
