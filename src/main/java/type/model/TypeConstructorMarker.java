/*
 * Empty marker interface extending TypeSystemMarker, declaring no members of its own.
 */
package type.model;

public interface TypeConstructorMarker extends TypeSystemMarker {
}
