/*
 * Single-method contract deciding whether two TypeMarker values count as equal types.
 */
package type.model;

public interface TypeEqualityChecker {
    public abstract boolean isEqualType(TypeMarker first, TypeMarker second);
}
