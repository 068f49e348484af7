/*
 * Offers one shared, stateless instance through INSTANCE.
 */
package app.obleno;

public final class Placeholder {

    public static final Placeholder INSTANCE = new Placeholder();

}
