/*
 * Declares what a cast controller must offer: lifecycle calls, binding of a Player and a route
 * button, route and state queries, and playback commands. Events come back through the one
 * PlayerCallback installed with setCallback.
 */
package app.media2;

import android.content.Context;

import com.renvolia.framework.base.player.PlayerControls;
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton;
import com.renvolia.framework.player.Player;

public interface CastController {

    void initialize(final Context context);

    void refresh();

    void setPlayer(Player player);

    void removePlayer(final Player player);

    void setRouteButton(ThemeableMediaRouteButton routeButton);

    void release();

    boolean isAvailable();

    boolean isCasting();

    boolean isPrepared();

    String getRouteName();

    void onStart();

    PlayerControls<?> getCurrentRoute();

    PlayerControls<?> findRoute(final Selectable selectable);

    String getDeviceName(final Context context);

    void loadMedia(final Selectable selectable, final Playable playable, final PlayableSource entry, final long startPositionInMilliseconds);

    void stop();

    void pause();

    void setCallback(final PlayerCallback callback);

    /**
     * Returns a Selectable built from the entry and playable, the same type that findRoute and
     * loadMedia accept.
     */
    Selectable createSession(final Context context, final PlayableSource entry, final Playable playable);

    float getPlaybackSpeed();

}
