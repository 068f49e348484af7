/*
 * Callbacks for a delivered user record or a cancelled load.
 */
package app.auth.model2;

public interface UserListener {
    void onCancelled();

    void onDataChange(User2 user);
}
