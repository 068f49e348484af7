// Stand-in for the Didomi consent SDK's Purpose (not served): a purpose that data is processed for.
package io.didomi.sdk;

public class Purpose {
    private final String id;
    private final String name;

    public Purpose(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
