/*
 * Selectable item that adds a live flag, getTitle2 text and an artwork Uri.
 */
package app.media2;

import android.net.Uri;

public interface MediaItem extends Selectable {

    boolean isLive();

    String getTitle2();

    Uri getArtworkUri();

}
