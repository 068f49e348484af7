/*
 * Basic selection flag with a setter and a getter, extended by MediaItem and Track.
 */
package app.media2;

public interface Selectable {

    void setSelected(boolean selected);

    boolean isSelected();

}
