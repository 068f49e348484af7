/*
 * Playable unit: load takes a PlayableSource and an object of type i, and the other methods set
 * mute, selection and activity or report the id, source type, state and queue.
 */
package app.media2;

import com.renvolia.framework.base.player.SourceType;

import java.util.ArrayList;

public interface Playable {

    void setMuted(boolean muted);

    SourceType getSourceType();

    String getId();

    void load(final PlayableSource entry, final com.renvolia.framework.base.player.i playbackController);

    boolean isPlaying();

    boolean isReady();

    boolean hasFailed();

    void setSelected(boolean selected);

    void setActive(boolean active);

    ArrayList getQueue();

}
