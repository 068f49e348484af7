/*
 * Mutes or unmutes: when the volume controller is active, it sets the volume to 0.0, otherwise to
 * 1.0. It never sets active itself, so each later click depends on that flag being updated by the
 * controller.
 */
package app.player.controls;

import android.view.View;

import volume.VolumeController;

public final class VolumeClickListener implements View.OnClickListener {
    public final PlayerUiController controller;

    public VolumeClickListener(PlayerUiController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        VolumeController volumeController = this.controller.volumeController;
        float newVolume = volumeController.active ? 0.0f : 1.0f;
        volumeController.setVolume(newVolume);
    }
}
