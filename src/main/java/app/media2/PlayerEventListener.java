/*
 * Single-method listener for AIMPlayerEvent values, the same event PlayerCallback receives.
 */
package app.media2;

import com.renvolia.framework.base.player.AIMPlayerEvent;

public interface PlayerEventListener {

    void playerEventReceived(AIMPlayerEvent event);

}
