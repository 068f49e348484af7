package app.media2;

import com.renvolia.framework.base.player.AIMPlayerEvent;
import com.renvolia.framework.base.player.h_2;

public interface PlayerCallback {

    void playerEventReceived(AIMPlayerEvent event);

    void onRouteSelected(h_2 route, boolean shouldPlayImmediately);

    void onRouteChanged(h_2<?> route);

    void onRouteRemoved(h_2<?> route);

}
