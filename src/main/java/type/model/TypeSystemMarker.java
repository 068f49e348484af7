/*
 * Empty root marker; CapturedTypeMarker, TypeConstructorMarker and TypeMarker extend it.
 */
package type.model;

public interface TypeSystemMarker {
}
