/*
 * Empty final class with no fields or methods.
 */
package session;

public final class Placeholder {

}
