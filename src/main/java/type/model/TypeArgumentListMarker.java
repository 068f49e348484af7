/*
 * Empty marker interface with no members and no supertypes.
 */
package type.model;

public interface TypeArgumentListMarker {
}
