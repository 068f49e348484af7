/*
 * Playable extended with track, current track and media item lookups plus an event listener
 * setter.
 */
package app.media2;

public interface Source extends Playable {

    Track getTrack();

    Track getCurrentTrack();

    MediaItem getMediaItem();

    void setEventListener(com.renvolia.framework.player.MediaService.OnDemandSource.FileStream fileStream);

}
