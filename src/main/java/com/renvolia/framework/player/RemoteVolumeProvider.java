/*
 * Presents a media route's volume as ten absolute levels starting at 0, scaling each level to the
 * route's own range.
 */
package com.renvolia.framework.player;

import androidx.mediarouter.media.MediaRouter;

import androidx.media.VolumeProviderCompat;

/**
 * Volume provider used for remote volume control
 */
public final class RemoteVolumeProvider extends VolumeProviderCompat {

  public final MediaRouter.RouteInfo route;
  public final int volumeStep;

  public RemoteVolumeProvider(MediaRouter.RouteInfo route) {
    super(VolumeProviderCompat.VOLUME_CONTROL_ABSOLUTE, 10, 0);
    // Integer division: a route maximum of 100 gives a step of 10, so level 7 requests 70.
    this.volumeStep = route.getVolumeMax() / 10;
    this.route = route;
  }

  @Override
  public final void onSetVolumeTo(int volume) {
    final int vol = volume * volumeStep;
    route.requestSetVolume(vol);
    setCurrentVolume(volume);
  }

  @Override
  public final void onAdjustVolume(int delta) {
    // Clamped to 0 to 10: at level 9, delta +3 gives 10 and requests 10 times the step.
    final int newVolume = Math.max(0, Math.min(getMaxVolume(), getCurrentVolume() + delta));
    final int vol = newVolume * volumeStep;
    route.requestSetVolume(vol);
    setCurrentVolume(newVolume);
  }
}
