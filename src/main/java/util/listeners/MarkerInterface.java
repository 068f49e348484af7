/*
 * Declares no methods, so implementing it only tags a type for instanceof checks.
 */
package util.listeners;

public interface MarkerInterface {
}
