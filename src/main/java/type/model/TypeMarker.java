/*
 * Empty marker extending TypeSystemMarker; SimpleTypeMarker builds on it.
 */
package type.model;

public interface TypeMarker extends TypeSystemMarker {
}
