/*
 * String key-value lookup: key checks, key listing, defaulted reads and value matching.
 */
package app.startup;

public interface KeyValueStore {
    public boolean containsKey(String key);

    public String[] getKeys();

    public String getValue(String key, String defaultValue);

    public boolean matches(String key, String value);
}
