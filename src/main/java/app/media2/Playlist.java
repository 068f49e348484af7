/*
 * Exposes a playlist's tracks as a list of PlayableTrack.
 */
package app.media2;

import java.util.List;

public interface Playlist {

    List<PlayableTrack> getTracks();

}
