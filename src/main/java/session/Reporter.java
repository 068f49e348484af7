/*
 * Final Component implementation that adds no members of its own.
 */
package session;

import component.Component;

public final class Reporter implements Component {
}
