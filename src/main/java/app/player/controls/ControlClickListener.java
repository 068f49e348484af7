/*
 * Forwards clicks to controller.controlListener, passing controller.controlView rather than the
 * clicked view. Both fields are read at click time, so reassigning them takes effect at once.
 */
package app.player.controls;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    public final PlayerUiController controller;

    public ControlClickListener(PlayerUiController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PlayerUiController controls = this.controller;
        controls.controlListener.onClick(controls.controlView);
    }
}
