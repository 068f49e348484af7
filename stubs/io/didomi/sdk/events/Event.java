// Stand-in for the Didomi consent SDK's Event (not served): the base of what its listeners receive.
package io.didomi.sdk.events;

public abstract class Event {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
