// Stand-in for the IMA extension's ads loader provider (bq.b_2), which no registry serves: it keeps the player and the ad-event callback; no IMA ads are loaded.
package bq;

import kotlin.jvm.functions.Function1;

public final class b_2 {
    public final Object player;
    public final Function1<?, ?> eventCallback;

    public b_2(Object player, Function1<?, ?> eventCallback) {
        this.player = player;
        this.eventCallback = eventCallback;
    }
}
