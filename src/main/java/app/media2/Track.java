/*
 * Selectable track with serializable extras keyed by string, an album, isReady and reset.
 */
package app.media2;

import java.io.Serializable;
import java.util.HashMap;

public interface Track extends Selectable {

    HashMap<String, Serializable> getExtras();

    String getAlbum();

    String isReady();

    void reset();

}
