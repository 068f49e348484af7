package app.contracts;

/**
 * Has no members. Types implement it only to be tagged.
 */
public interface Marker {
    // Marker interface - no methods
}
