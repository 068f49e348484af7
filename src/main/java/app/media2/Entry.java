/*
 * Read-only entry exposing an action string, an integer kind and a name.
 */
package app.media2;

public interface Entry  {

    String getAction();

    int getKind();

    String getName();

}
