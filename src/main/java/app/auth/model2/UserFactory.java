/*
 * Supplies new User2 instances; NavigationEntry holds one as its listener.
 */
package app.auth.model2;

public interface UserFactory {
    User2 newInstance();
}
