/*
 * Receives notice of a changed PlayableSource or a changed Playable.
 */
package app.media2;

public interface ChangeListener {

    void onServiceChanged(PlayableSource source);

    void onSourceChanged(Playable playable);

}
