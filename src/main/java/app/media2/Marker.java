/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package app.media2;

public interface Marker {

}
