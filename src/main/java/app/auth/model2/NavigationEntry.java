/*
 * Plain holder with public mutable fields: a database config, an activity class with int flags, a
 * UserFactory and a fragment class.
 */
package app.auth.model2;

import app.data.AuthDatabase;

public final class NavigationEntry {
    public AuthDatabase config;

    public Class<?> activityClass;
    public int flags;

    public UserFactory listener;

    public Class<?> fragmentClass;
}
