/*
 * Empty marker interface extending TypeMarker, declaring no members of its own.
 */
package type.model;

public interface SimpleTypeMarker extends TypeMarker {
}
