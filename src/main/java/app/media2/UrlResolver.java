/*
 * Maps a URL, given the selectable it belongs to, to a resolved URL string.
 */
package app.media2;

public interface UrlResolver {

    String resolve(String url, Selectable selectable);

}
