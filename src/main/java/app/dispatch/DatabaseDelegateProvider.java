/*
 * Returns another open helper that an implementation exposes; it may be null.
 */
package app.dispatch;

public interface DatabaseDelegateProvider {
    database.SupportOpenHelper getDelegate();
}
