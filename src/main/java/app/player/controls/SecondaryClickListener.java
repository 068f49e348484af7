/*
 * Forwards clicks to controller.secondaryListener with controller.secondaryView instead of the
 * clicked view. Both are read when the click happens.
 */
package app.player.controls;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final PlayerUiController controller;

    public SecondaryClickListener(PlayerUiController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PlayerUiController controls = this.controller;
        controls.secondaryListener.onClick(controls.secondaryView);
    }
}
