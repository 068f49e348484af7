/*
 * Track subtype with no extra members, the element type of Playlist.getTracks.
 */
package app.media2;

public interface PlayableTrack extends Track {

}
