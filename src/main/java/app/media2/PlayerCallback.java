/*
 * Receives player events and route selection, change and removal, where onRouteSelected also says
 * whether to play at once. CastController.setCallback installs it.
 */
package app.media2;

import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.base.player.PlayerControls;

public interface PlayerCallback {

    void playerEventReceived(AIMPlayerEvent event);

    void onRouteSelected(PlayerControls<?> route, boolean shouldPlayImmediately);

    void onRouteChanged(PlayerControls<?> route);

    void onRouteRemoved(PlayerControls<?> route);

}
