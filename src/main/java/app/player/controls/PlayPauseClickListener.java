/*
 * Calls pause when controller.playing is true and play otherwise. It never changes playing itself,
 * so that flag must be kept current elsewhere for the toggle to alternate.
 */
package app.player.controls;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final PlayerUiController controller;

    public PlayPauseClickListener(PlayerUiController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PlayerUiController controls = this.controller;
        if (controls.playing) {
            controls.player.pause();
        } else {
            controls.player.play();
        }
    }
}
