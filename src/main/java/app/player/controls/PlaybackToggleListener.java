/*
 * Reads host.videoController afresh on each click. If its flag a is set, it calls b(); otherwise
 * it calls a(). It never touches the flag itself, so the next click's branch depends on a being
 * updated elsewhere.
 */
package app.player.controls;

import android.view.View;

import com.google.android.gms.internal.ads.vj_2;

public final class PlaybackToggleListener implements View.OnClickListener {
    public final PlayerUiController controller;

    public PlaybackToggleListener(PlayerUiController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        vj_2 videoController = this.controller.host.videoController;
        if (videoController.a) {
            videoController.b();
        } else {
            videoController.a();
        }
    }
}
